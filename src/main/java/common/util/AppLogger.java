/*
 * Both logging entry points go through write, which logs at debug level and then offers the line
 * to the listeners in order.
 */
package common.util;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one logger: writes to android.util.Log and offers each line to the listeners.
 */
public class AppLogger {

    public static final String TAG = "Palmistry";
    public static final AppLogger logger = new AppLogger();

    public final List<LogListener> listeners = new CopyOnWriteArrayList<>();

    public void log(String message) {
        write(TAG, message);
    }

    public static void log(String tag, String message) {
        // The static form puts the tag before the message the listeners see, so tag "Pay" with
        // message "ok" gives "Pay: ok".
        logger.write(tag, tag + ": " + message);
    }

    private void write(String tag, String message) {
        // String.valueOf turns a null message into "null" before it is logged.
        Log.d(tag, String.valueOf(message));
        for (LogListener listener : listeners) {
            // The first listener that returns true stops the rest from seeing the line; the
            // copy-on-write list allows listeners to be added or removed while it is being walked.
            if (listener.onLog(Log.DEBUG, message)) {
                break;
            }
        }
    }
}
