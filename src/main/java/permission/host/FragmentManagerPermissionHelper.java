/*
 * Subclasses supply the FragmentManager. showRationaleThenRequest packs the texts, theme, request
 * code and permissions into the dialog's arguments and shows the dialog there.
 */
package permission.host;

import androidx.fragment.app.FragmentManager;

import permissions.dialog.RationaleArgs;
import permissions.dialog.SupportRationaleDialogFragment;

/**
 * Helper for hosts with a support FragmentManager: the rationale is a SupportRationaleDialogFragment
 * whose buttons then request the permissions or report the refusal.
 */
public abstract class FragmentManagerPermissionHelper<T> extends PermissionHelper<T> {

    public FragmentManagerPermissionHelper(T host) {
        super(host);
    }

    public abstract FragmentManager getFragmentManager();

    @Override
    public void showRationaleThenRequest(String rationale, String positiveButton, String negativeButton, int theme, int requestCode, String... permissions) {
        SupportRationaleDialogFragment dialog = new SupportRationaleDialogFragment();
        // Everything goes into the arguments bundle, not fields, so the fragment can read it again
        // after it is recreated.
        dialog.setArguments(RationaleArgs.toBundle(positiveButton, negativeButton, rationale, theme, requestCode, permissions));
        // The tag names the dialog so it can be looked up in the FragmentManager.
        dialog.show(getFragmentManager(), "RationaleDialogFragmentCompat");
    }
}
