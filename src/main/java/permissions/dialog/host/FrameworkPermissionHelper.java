/*
 * Implements the helper's hooks for a plain Activity: the rationale dialog goes through the
 * activity's framework FragmentManager, and both the rationale check and the permission request go
 * straight to ActivityCompat with the host.
 */
package permissions.dialog.host;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import permission.host.PermissionHelper;
import permissions.dialog.RationaleArgs;
import permissions.dialog.RationaleDialogFragment;

/**
 * Helper for a plain Activity: the rationale is a framework RationaleDialogFragment.
 */
public class FrameworkPermissionHelper extends PermissionHelper<Activity> {

    public FrameworkPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void showRationaleThenRequest(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... permissions) {
        RationaleDialogFragment dialog = new RationaleDialogFragment();
        dialog.setArguments(RationaleArgs.toBundle(positiveButton, negativeButton, rationale, theme, requestCode, permissions));
        // Uses the framework getFragmentManager, matching the framework RationaleDialogFragment,
        // not the support one.
        dialog.show(host.getFragmentManager(), "RationaleDialogFragment");
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        // True when the user has denied the permission before and has not chosen never to be asked
        // again.
        return ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
    }

    @Override
    public void requestPermissionsDirect(int requestCode, String... perms) {
        // The result comes back to the host activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    @Override
    public Context getContext() {
        // The host activity itself serves as the context.
        return host;
    }
}
