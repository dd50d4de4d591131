/*
 * Adapts a ResultCallback to a ValueCallback: success passes the result through, while failure and
 * error pass null. The activity argument is not kept.
 */
package app.ui;

import com.belraria.reading.predict.palmistry.activity.CameraActivity;


import app.callback.ResultCallback;
import app.callback.ValueCallback;

public class CameraListCallback implements ResultCallback {
    public final ValueCallback callback;

    public CameraListCallback(CameraActivity activity, ValueCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // None of these methods checks callback, so it must be non-null.
        callback.onValue(result);
    }

    @Override
    public void onFailure() {
        callback.onValue(null);
    }

    @Override
    public void onError(int code, String message) {
        callback.onValue(null);
    }
}
