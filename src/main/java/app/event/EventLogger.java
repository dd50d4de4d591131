/*
 * getInstance creates one EventLogger per process on first use, checking instance a second time
 * under the class lock before it builds one.
 */
package app.event;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

/**
 * Holds the app's one Facebook AppEventsLogger for the purchase and checkout events.
 */
public class EventLogger {
    public static EventLogger instance;
    public final AppEventsLogger logger;

    public static EventLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (EventLogger.class) {
                if (instance == null) {
                    // Passes the application context, not the caller's, to the Facebook logger.
                    instance = new EventLogger(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public EventLogger(Context context) {
        logger = AppEventsLogger.newLogger(context);
    }
}
