/*
 * Turns AppsFlyer install-conversion callbacks into a single install status, which is stored in
 * LocalCache and logged to Analytics. A handler message counts as the timeout, and it, a
 * conversion failure or loaded data all end in reportStatus. reportStatus acts only while no
 * status is stored. Each stored status then triggers ChannelConfigManager.fetchConfig with the
 * held callback. startTime, handler and callback are read here but never assigned in this class.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.belraria.reading.predict.palmistry.PalmistryApp;

import java.util.HashMap;
import java.util.Map;

import app.cache.LocalCache;
import app.callback.ValueCallback;
import app.analytics.Analytics;
import common.util.AppLogger;

public class AppsFlyerTracker implements AppsFlyerConversionListener, Handler.Callback {

    public static AppsFlyerTracker instance;

    public PalmistryApp app = PalmistryApp.instance;
    public long startTime;
    public String afStatus;
    public String mediaSource;
    public String campaign;
    public Handler handler;
    public ValueCallback callback;

    public static AppsFlyerTracker getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerTracker.class) {
                if (instance == null) {
                    instance = new AppsFlyerTracker();
                }
            }
        }
        return instance;
    }

    public AppsFlyerTracker() {
        // Values restored from an earlier run mean that a status already stored blocks all further
        // reporting across launches.
        afStatus = LocalCache.getInstance(app).prefs.getString("palmreader_af_status", null);
        mediaSource = LocalCache.getInstance(app).prefs.getString("palmreader_af_media", null);
        campaign = LocalCache.getInstance(app).prefs.getString("palmreader_af_campaign", null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        AppLogger.logger.log("af timeout");
        reportStatus("Timeout");
        return false;
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        AppLogger.logger.log("onInstallConversionDataLoaded");

        // The time taken is logged once per install. The first-time flag is committed before the
        // event, so later conversion callbacks skip this block.
        if (!LocalCache.getInstance(app).prefs.getBoolean("palmreader_af_first_time", false)) {
            LocalCache cache = LocalCache.getInstance(app);
            cache.editor.putBoolean("palmreader_af_first_time", true);
            cache.editor.commit();

            long endTime = System.currentTimeMillis();
            // Elapsed seconds are capped at 20. For example, a startTime 25,300 ms ago gives 25,
            // which is reported as 20.
            int spend = (int) ((endTime - startTime) / 1000); //耗时，单位秒
            if (spend > 20) {
                spend = 20;
            }

            Map<String, String> spendMap = new HashMap<>();
            spendMap.put("af_status_time", String.valueOf(spend));
            Analytics.logEvent(app, "appsflyer_track_time", spendMap);
        }

        // Once a status is stored, later conversion data is ignored, including any media source
        // and campaign it carries.
        if (!TextUtils.isEmpty(afStatus)){
            return;
        }

        if (conversionData == null || conversionData.isEmpty()) {
            return;
        }

        // These locals shadow the fields. The fields change only below and through reportStatus.
        String afStatus = conversionData.get("af_status"); //安装状态；
        String mediaSource = conversionData.get("media_source"); //渠道来源；
        String campaign = conversionData.get("campaign"); //渠道标识；

        AppLogger.logger.log("onInstallConversionDataLoaded afStatus = " + afStatus + ", media source = " + mediaSource);

        Map<String, String> mediaMap = new HashMap<>();
        // Empty values are logged as "empty" so the event always carries its key.
        if (TextUtils.isEmpty(mediaSource)) {
            mediaMap.put("media_source", "empty");
        } else {
            mediaMap.put("media_source", mediaSource);
        }
        Analytics.logEvent(app, "appsflyer_media_source", mediaMap);

        Map<String, String> campaignMap = new HashMap<>();
        if (TextUtils.isEmpty(campaign)) {
            campaignMap.put("campaign", "empty");
        } else {
            campaignMap.put("campaign", campaign);
        }
        Analytics.logEvent(app, "appsflyer_campaign", campaignMap);

        // A payload without af_status still settles the status, as "Empty".
        if (TextUtils.isEmpty(afStatus)) {
            reportStatus("Empty");
        } else {
            reportStatus(afStatus);
        }
        
        // Only non-empty values overwrite the stored media source and campaign, so a blank field
        // keeps the earlier value.
        if (!TextUtils.isEmpty(mediaSource)) {
            this.mediaSource = mediaSource;
            LocalCache cache = LocalCache.getInstance(app);
            cache.editor.putString("palmreader_af_media", mediaSource);
            cache.editor.commit();
        }
        if (!TextUtils.isEmpty(campaign)) {
            this.campaign = campaign;
            LocalCache cache = LocalCache.getInstance(app);
            cache.editor.putString("palmreader_af_campaign", campaign);
            cache.editor.commit();
        }
    }

    @Override
    public void onInstallConversionFailure(String error) {
        if (!TextUtils.isEmpty(afStatus)){
            return;
        }

        AppLogger.logger.log("onInstallConversionFailure");
        reportStatus("Failure");
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {

    }

    @Override
    public void onAttributionFailure(String error) {

    }

    public final void reportStatus(String status) {
        // The first status wins: whichever of timeout, failure or loaded data arrives first is
        // stored, and the later ones return here. The config fetch then runs with whatever
        // callback is set at that moment, which may be null.
        if (!TextUtils.isEmpty(afStatus)){
            return;
        }

        afStatus = status;
        LocalCache cache = LocalCache.getInstance(app);
        cache.editor.putString("palmreader_af_status", status);
        cache.editor.commit();

        Map<String, String> statusMap = new HashMap<>();
        statusMap.put("af_status", status);
        Analytics.logEvent(app, "appsflyer_track_status", statusMap);
        ChannelConfigManager.getInstance().fetchConfig(callback);
    }
}
