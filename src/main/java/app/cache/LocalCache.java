/*
 * Holds one process-wide SharedPreferences file and a single shared editor, which the managers use
 * to read, write and commit cached strings and flags.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

public class LocalCache {

    public Bitmap bitmap;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public static LocalCache instance;

    /**
     * Built from the application context, so the singleton never keeps an Activity alive;
     * double-checked locking creates it once.
     */
    public static LocalCache getInstance(Context context){
        if (instance == null) {
            synchronized (LocalCache.class) {
                if (instance == null) {
                    instance = new LocalCache(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public LocalCache(Context context) {
        prefs = context.getSharedPreferences("palmistry_kv_cache",Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
