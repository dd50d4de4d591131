package com.belraria.reading.predict.palmistry;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.belraria.reading.predict.palmistry.bean.message.FlyerDoneMessage;

import common.app.base.core.kit.CustomerRequest;
import app.callback.ValueCallback;
import common.app.base.core.kit.context.AppHolder;
import common.app.base.core.kit.prefs.PreferenceStore;
import common.app.base.core.kit.service.CallbackDispatcher;
import app.core.CustomerManager;
import common.app.base.core.kit.service.CustomerSync;
import common.app.base.core.kit.service.FlyerTracker;
import common.log.core.LogHub;
import common.log.core.LogListener;
import common.sdk.init.SdkInitializer;
import events.bus.core.MessageBus;

public class PalmistryApp extends Application {
	/**
	 * Set first in onCreate. The flyer callback later reads it to reach preferences.
	 */
	public static PalmistryApp instance;

	public static boolean ready;
	public static boolean flyerDone;


	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		LogListener listener = new LogListener() {
			@Override
			public boolean onLog(int level, String message) {
				return false;
			}
		};
		LogHub.logger.listeners.add(listener);

		AppHolder.application = this;
		Thread.currentThread();

		// Request a customer id when none is stored yet
		if (TextUtils.isEmpty(CustomerManager.getInstance().customerId)) {
			CustomerManager.getInstance().request(new CustomerRequest(this));
		} else {
			CustomerSync.getInstance().ensureCustomer(null);
		}

		SdkInitializer.init(this);

		// The flag is persisted, so FlyerDoneMessage is posted once per install, not once per
		// launch.
		flyerDone = PreferenceStore.getInstance(this).preferences.getBoolean("palmreader_init_flyer_done", false);

		final FlyerTracker tracker = FlyerTracker.getInstance();
		tracker.callback = new ValueCallback() {
			@Override
			public void onValue(Object value) {
				// However often onValue runs, the flag is saved and the message posted at most
				// once.
				if (!flyerDone)	{
					flyerDone = true;
					PreferenceStore store = PreferenceStore.getInstance(instance);
					store.editor.putBoolean("palmreader_init_flyer_done", true);
					// commit() writes synchronously, so the flag is stored before the message goes
					// out.
					store.editor.commit();
					MessageBus.getInstance().post(new FlyerDoneMessage());
				}
			}
		};
		AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", tracker, tracker.context);
		AppsFlyerLib.getInstance().startTracking(tracker.context);
		// Without install data, schedule a delayed message after 15 seconds
		if (TextUtils.isEmpty(tracker.installData)) {
			// onCreate runs on the main thread, so this Handler uses the main looper and passes
			// messages to tracker as its callback.
			tracker.handler = new Handler(tracker);
			tracker.handler.sendEmptyMessageDelayed(0, 15000L);
			tracker.startTime = System.currentTimeMillis();
		} else {
			// Install data is already stored, so the callback runs now instead of after a wait.
			CallbackDispatcher.getInstance().dispatch(tracker.callback);
		}

	}

}
