/*
 * Keeps the channel configuration that decides whether the channel is allowed. The constructor
 * restores the last config from LocalCache as JSON, or starts with an empty bean. fetchConfig
 * requests a fresh config, sending the cached version and the AppsFlyer campaign, then caches and
 * adopts the result. AppsFlyerTracker.reportStatus triggers the fetch once attribution settles.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.bean.ChannalBean;

import java.util.HashMap;
import java.util.Map;

import app.cache.LocalCache;
import app.callback.ResultCallback;
import app.callback.ValueCallback;
import app.palm.api.service.ApiService;
import common.util.AppLogger;

public class ChannelConfigManager {
    public static ChannelConfigManager instance;

    public ChannalBean config;

    public static ChannelConfigManager getInstance() {
        if (instance == null) {
            synchronized (ChannelConfigManager.class) {
                if (instance == null) {
                    instance = new ChannelConfigManager();
                }
            }
        }
        return instance;
    }

    public ChannelConfigManager() {
        String content = LocalCache.getInstance(PalmistryApp.instance).prefs.getString("palmreader_config_model", null);
        AppLogger.logger.log(content);

        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            config = gson.fromJson(content, ChannalBean.class);
        } else {
            config = new ChannalBean();
        }
    }

    public boolean isChannelAllowed() {
        // config.aq must be non-null here, because equals is called on it.
        return !config.aq.equals("fou");
    }

    public void fetchConfig(ValueCallback callback) {
        // Both parameters are optional and are sent only when non-empty. A first run with no
        // cached config therefore sends just the campaign, or nothing at all.
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(config.version)) {
            params.put("version", config.version);
        }

        String campaign = AppsFlyerTracker.getInstance().campaign;
        if (!TextUtils.isEmpty(campaign)) {
            params.put("campaign", campaign);
        }

        ApiService apiService = ApiService.getInstance();
        ResultCallback<ChannalBean> resultCallback = new ResultCallback<ChannalBean>() {
            @Override
            public void onSuccess(ChannalBean result) {
                // A null result leaves the cached and in-memory config unchanged but is still
                // passed to the callback. A new config is written to LocalCache before it replaces
                // the field, and then checkChannal runs on it.
                if (result != null) {
                    Gson gson = new Gson();

                    LocalCache cache = LocalCache.getInstance(PalmistryApp.instance);
                    String content = gson.toJson(result);
                    cache.editor.putString("palmreader_config_model", content);
                    cache.editor.commit();

                    config = result;
                    config.checkChannal(PalmistryApp.instance);
                }

                if (callback != null) {
                    callback.onValue(result);
                }
            }

            @Override
            public void onFailure() {
                if (callback != null) {
                    callback.onValue(null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onValue(null);
                }
            }
        };
        apiService.client.request("GET", "/v1/zhipei/juquan", params, null, resultCallback, ChannalBean.class);
    }
}
