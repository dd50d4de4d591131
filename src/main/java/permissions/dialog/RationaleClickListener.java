/*
 * Handles both buttons of a permission rationale dialog. On the positive button it notifies the
 * result listener and then requests the permissions again through a helper chosen by host type and
 * API level. On any other button it notifies the listener and reports every permission as denied
 * to the callbacks. The two constructors differ only in how they find host.
 */
package permissions.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

import permission.host.ActivityPermissionHelper;
import permissions.dialog.host.FrameworkPermissionHelper;
import permission.host.LegacyPermissionHelper;
import permission.host.PermissionHelper;

public class RationaleClickListener implements DialogInterface.OnClickListener {

    // Activity or Fragment that requests the permissions.
    public Object host;
    public RationaleArgs request;
    public PermissionCallbacks callbacks;
    public DialogResultListener resultListener;

    /**
     * Framework dialog fragments always use their activity as host, so their requests never go
     * through a fragment.
     */
    public RationaleClickListener(RationaleDialogFragment fragment, RationaleArgs request, PermissionCallbacks callbacks, DialogResultListener resultListener) {
        host = fragment.getActivity();
        this.request = request;
        this.callbacks = callbacks;
        this.resultListener = resultListener;
    }

    public RationaleClickListener(SupportRationaleDialogFragment fragment, RationaleArgs request, PermissionCallbacks callbacks, DialogResultListener resultListener) {
        // A nested support dialog prefers its parent fragment, so the request and its result go
        // through that fragment.
        host = (fragment.getParentFragment() != null) ? fragment.getParentFragment() : fragment.getActivity();
        this.request = request;
        this.callbacks = callbacks;
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        int requestCode = request.requestCode;

        // Only BUTTON_POSITIVE grants; the negative button and any other value take the refusal
        // path.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String[] perms = request.permissions;

            // The listener hears of the click before the new request is made.
            if (resultListener != null) {
                resultListener.onDialogPositive(requestCode);
            }

            if (host instanceof Fragment) {
                PermissionHelper.forFragment((Fragment) host).requestPermissionsDirect(requestCode, perms);
            } else if (host instanceof Activity) {
                Activity activity = (Activity) host;
                // Below API M the legacy helper is used. From M on, AppCompatActivity hosts get
                // ActivityPermissionHelper and others the framework helper.
                PermissionHelper<?> helper = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                        ? new LegacyPermissionHelper<>(activity)
                        : (activity instanceof AppCompatActivity)
                        ? new ActivityPermissionHelper((AppCompatActivity) activity)
                        : new FrameworkPermissionHelper(activity);
                helper.requestPermissionsDirect(requestCode, perms);
            } else {
                // Thrown when host is neither, e.g. when the fragment had no activity at
                // construction and host is null.
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
        } else {
            if (resultListener != null) {
                resultListener.onDialogNegative(requestCode);
            }

            if (callbacks != null) {
                // The refusal reaches the callbacks as a result with every permission denied.
                int[] denied = new int[request.permissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                // With two permissions the callbacks receive {PERMISSION_DENIED,
                // PERMISSION_DENIED}, an array as long as the permission list.
                callbacks.onRequestPermissionsResult(requestCode, request.permissions, denied);
            }
        }
    }
}
