/*
 * Holds the current customer profile, mainly to answer whether the user is pro. The profile lives
 * in LocalCache as JSON, and loadCustomer parses it into the field. fetchCustomer gets a fresh
 * profile, writes it to the cache and reloads it from there. When the user changes from non-pro to
 * pro, it posts an OpenProMessage on EventBus.
 */
package app.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belraria.reading.predict.palmistry.PalmistryApp;
import com.belraria.reading.predict.palmistry.bean.CustomerBean;
import com.belraria.reading.predict.palmistry.bean.message.OpenProMessage;

import app.cache.LocalCache;
import app.callback.ResultCallback;
import app.callback.ValueCallback;
import app.palm.api.service.ApiService;
import app.util.StringUtil;
import common.util.AppLogger;
import org.greenrobot.eventbus.EventBus;

public class CustomerManager {
    public static CustomerManager instance;
    public CustomerBean customer;

    public static CustomerManager getInstance() {
        if (instance == null) {
            synchronized (CustomerManager.class) {
                if (instance == null) {
                    instance = new CustomerManager();
                }
            }
        }
        return instance;
    }

    public CustomerManager() {
        loadCustomer();
    }

    public void loadCustomer(){
        String content = LocalCache.getInstance(PalmistryApp.instance).prefs.getString("palmreader_customers_info", null);

        // Missing, empty or unparseable content leaves customer as it was, which is null on the
        // first load, so isPro then reports false.
        if (!TextUtils.isEmpty(content)) {
            AppLogger.logger.log(StringUtil.concat("content = ", content));

            try {
                Gson gson = new Gson();
                customer = gson.fromJson(content, CustomerBean.class);
            } catch (Exception e) {
            }
        }
    }

    public boolean isPro() {
        return (customer != null && customer.isPro);
    }

    public void fetchCustomer(ValueCallback<CustomerBean> callback) {
        ApiService.getInstance().getCustomer(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                CustomerBean result = (CustomerBean) obj;
                AppLogger.log("Customer", "result = " + result);
                if (result != null) {
                    Gson gson = new Gson();
                    LocalCache cache = LocalCache.getInstance(PalmistryApp.instance);
                    String content = gson.toJson(result);
                    cache.editor.putString("palmreader_customers_info", content);
                    cache.editor.commit();

                    // Pro status is compared before and after reloading from the freshly written
                    // cache, so the event fires only on the false-to-true change. For example,
                    // cached false and response true posts once; a repeat fetch that returns true
                    // posts nothing.
                    boolean oldIsPro = isPro();
                    loadCustomer();
                    boolean newIsPro = isPro();
                    if (!oldIsPro && newIsPro) {
                        EventBus.getDefault().post(new OpenProMessage());
                    }
                }

                // The callback gets the response even when it is null.
                if (callback != null) {
                    callback.onValue(result);
                }
            }

            @Override
            public void onFailure() {
                // Failure and error both deliver null to the callback.
                AppLogger.log("Customer", "onFailure");
                if (callback != null) {
                    callback.onValue(null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                AppLogger.log("Customer", "onNotice");
                if (callback != null) {
                    callback.onValue(null);
                }
            }
        });
    }
}
