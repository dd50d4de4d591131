/*
 * Base for per-host permission handling: requestPermissionsWithRationale uses the subclass's
 * shouldShowRationale to choose between showing a rationale and requesting directly, and
 * forFragment picks the subclass by platform version. Subclasses supply the host-specific request,
 * rationale and context calls, and the host is fixed at construction.
 */
package permission.host;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

public abstract class PermissionHelper<T> {
    public T host;

    public PermissionHelper(T host) {
        this.host = host;
    }

    /**
     * Shows a rationale first if any of the permissions needs one; otherwise
     * requests the permissions directly.
     */
    public void requestPermissionsWithRationale(String rationale,
                                                String positiveButton,
                                                String negativeButton,
                                                int theme,
                                                int requestCode,
                                                String... permissions) {
        // Starts false, so an empty permissions array skips the rationale and goes straight to
        // requestPermissionsDirect.
        boolean shouldShowRationale = false;
        for (String perm : permissions) {
            // || short-circuits: once one permission needs a rationale, later ones are not
            // queried; with perms A, B, C where B needs one, C is never checked.
            shouldShowRationale = shouldShowRationale || shouldShowRationale(perm);
        }

        if (shouldShowRationale) {
            showRationaleThenRequest(rationale,
                    positiveButton,
                    negativeButton,
                    theme,
                    requestCode,
                    permissions);
        } else {
            requestPermissionsDirect(requestCode, permissions);
        }
    }

    public static PermissionHelper<Fragment> forFragment(Fragment fragment) {
        // Below API 23 (M) this returns the legacy helper, which throws on any request; otherwise
        // it returns the fragment-based one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new LegacyPermissionHelper<>(fragment);
        } else {
            return new FragmentPermissionHelper(fragment);
        }
    }

    public abstract void showRationaleThenRequest(String rationale,
                                                  String positiveButton,
                                                  String negativeButton,
                                                  int theme,
                                                  int requestCode,
                                                  String... permissions);

    public abstract boolean shouldShowRationale(String perm);

    public abstract void requestPermissionsDirect(int requestCode, String... permissions);

    public abstract Context getContext();
}
