/*
 * Copies the optional event values into a new map, writes the event name and values to the app
 * logger, and then passes both to the AppsFlyer SDK instance.
 */
package app.analytics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import common.util.AppLogger;

/**
 * Hands each event to the AppsFlyer SDK that the app starts, and logs it.
 */
public class Analytics {

    public static void logEvent(Context context, String name, Map<String, ?> values) {
        // A null values map sends the event with an empty map.
        Map<String, Object> event = new HashMap<>();
        if (values != null) {
            event.putAll(values);
        }
        AppLogger.logger.log("event " + name + " " + event);
        AppsFlyerLib.getInstance().trackEvent(context, name, event);
    }
}
