/*
 * Helper for hosts below API 23, where permissions are granted at install: rationale checks always
 * answer false, and any request attempt throws IllegalStateException.
 */
package permission.host;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class LegacyPermissionHelper<T> extends PermissionHelper<T> {

    public LegacyPermissionHelper(T host) {
        super(host);
    }

    @Override
    public Context getContext() {
        // Only Activity and Fragment hosts are handled; a Fragment's context may be null when it
        // is not attached, and any other type throws.
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getContext();
        } else {
            throw new IllegalStateException("Unknown host: " + host);
        }
    }

    @Override
    public void showRationaleThenRequest(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... permissions) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public void requestPermissionsDirect(int requestCode, String... perms) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return false;
    }

}
