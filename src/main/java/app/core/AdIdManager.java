/*
 * Looks up the device advertising ID on a background executor and keeps it both in memory and in
 * LocalCache. The constructor loads any ID cached by an earlier run. fetchAdvertisingId starts a
 * one-shot AdIdFetchTask. Its work runs off the calling thread, and its finish stores a non-empty
 * result before calling back.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.belraria.reading.predict.palmistry.PalmistryApp;

import java.util.concurrent.Executor;

import app.cache.LocalCache;
import app.callback.ValueCallback;
import app.palm.device.DeviceTask;

public class AdIdManager {

    public static AdIdManager instance;

    public Context context;
    public String advertisingId;

    public static AdIdManager getInstance() {
        if (instance == null) {
            synchronized (AdIdManager.class) {
                if (instance == null) {
                    instance = new AdIdManager();
                }
            }
        }
        return instance;
    }

    public AdIdManager() {
        context = PalmistryApp.instance;
        advertisingId = LocalCache.getInstance(context).prefs.getString("palmreader_advertising_id", null);
    }

    public void fetchAdvertisingId(ValueCallback<String> callback) {
        DeviceTask<Void, Void, String> task = new AdIdFetchTask(callback);
        Void[] params = new Void[0];
        Executor executor = DeviceTask.defaultExecutor;
        // a task can only be started once
        if (task.status != DeviceTask.Status.PENDING) {
            if (task.status == DeviceTask.Status.RUNNING) {
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            }
            if (task.status == DeviceTask.Status.FINISHED) {
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }
        // The status is set before the future is submitted, so a second start of the same task
        // object would fail the checks above instead of running twice.
        task.status = DeviceTask.Status.RUNNING;
        task.worker.params = params;
        executor.execute(task.future);
    }

    public class AdIdFetchTask extends DeviceTask<Void, Void, String> {

        public ValueCallback<String> callback;

        public AdIdFetchTask(ValueCallback<String> callback) {
            this.callback = callback;
        }

        @Override
        public String work(Void[] ps) {
            String adid = null;
            // Any failure from the Play services lookup is printed and turns into a null result
            // instead of propagating to the executor.
            try {
                AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                adid = advertisingIdInfo.getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return adid;
        }

        @Override
        public void finish(String adid) {
            super.finish(adid);
            // A null or empty ID leaves both the in-memory and the cached value unchanged. The
            // callback still receives it, so callers must handle null.
            if (!TextUtils.isEmpty(adid)) {
                advertisingId = adid;
                LocalCache cache = LocalCache.getInstance(context);
                cache.editor.putString("palmreader_advertising_id", adid);
                cache.editor.commit();
            }

            if (callback != null) {
                callback.onValue(adid);
            }
        }
    }
}
