/*
 * Sets up process-wide state when the app starts: it publishes itself as instance, seeds the
 * package-info context, starts advertising-id or customer fetching, and initializes the Facebook
 * and AppsFlyer SDKs. flyerDone is restored from preferences and then set by the tracker callback,
 * which stores the flag and posts FlyerDoneMessage. The callback is reached either through the
 * delayed handler path or through the channel config fetch.
 */
package com.belraria.reading.predict.palmistry;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.belraria.reading.predict.palmistry.bean.message.FlyerDoneMessage;

import com.facebook.FacebookSdk;

import org.greenrobot.eventbus.EventBus;

import app.base.UserSessionCallback;
import app.cache.LocalCache;
import app.callback.ValueCallback;
import app.core.AdIdManager;
import app.core.AppsFlyerTracker;
import app.core.ChannelConfigManager;
import app.core.CustomerManager;
import app.palm.device.PackageInfoUtil;
import common.util.AppLogger;
import common.util.LogListener;

public class PalmistryApp extends Application {
	public static PalmistryApp instance;

	public static boolean ready;
	public static boolean flyerDone;


	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned first because the tracker callback later passes instance to LocalCache.
		instance = this;
		AppLogger.logger.listeners.add(new LogListener() {
			@Override
			public boolean onLog(int level, String message) {
				return false;
			}
		});

		PackageInfoUtil.appContext = this;

		// Request a customer id when none is stored yet
		if (TextUtils.isEmpty(AdIdManager.getInstance().advertisingId)) {
			AdIdManager.getInstance().fetchAdvertisingId(new UserSessionCallback(this));
		} else {
			// An advertising id is already known, so the customer is fetched directly, with no
			// callback.
			CustomerManager.getInstance().fetchCustomer(null);
		}

		FacebookSdk.sdkInitialize(this);

		// Restoring the stored flag means the callback persists the flag and posts
		// FlyerDoneMessage only on a launch where it was not already stored.
		flyerDone = LocalCache.getInstance(this).prefs.getBoolean("palmreader_init_flyer_done", false);

		final AppsFlyerTracker tracker = AppsFlyerTracker.getInstance();
		tracker.callback = new ValueCallback() {
			@Override
			public void onValue(Object value) {
				if (!flyerDone)	{
					flyerDone = true;
					LocalCache store = LocalCache.getInstance(instance);
					store.editor.putBoolean("palmreader_init_flyer_done", true);
					store.editor.commit();
					EventBus.getDefault().post(new FlyerDoneMessage());
				}
			}
		};
		AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", tracker, tracker.app);
		AppsFlyerLib.getInstance().startTracking(tracker.app);
		// Without install data, schedule a delayed message after 15 seconds
		if (TextUtils.isEmpty(tracker.afStatus)) {
			// The tracker itself handles the delayed message, and startTime records when the wait
			// began.
			tracker.handler = new Handler(tracker);
			tracker.handler.sendEmptyMessageDelayed(0, 15000L);
			tracker.startTime = System.currentTimeMillis();
		} else {
			// Install status is already present, so channel config is fetched right away with the
			// same callback that sets flyerDone.
			ChannelConfigManager.getInstance().fetchConfig(tracker.callback);
		}

	}

}
