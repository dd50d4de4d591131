/*
 * Adapts a ResultCallback to a single ValueCallback: success forwards the result object, while
 * failure and error both deliver null, so the receiver sees one value and must read null as
 * failure.
 */
package app.upload;


import app.callback.ResultCallback;
import app.callback.ValueCallback;

public class CredentialCallback implements ResultCallback {
    /**
     * May be null, in which case every method does nothing.
     */
    public final ValueCallback callback;

    public CredentialCallback(S3Uploader s3Uploader, ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        if (callback != null) {
            callback.onValue(o);
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onValue(null);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onValue(null);
        }
    }
}
