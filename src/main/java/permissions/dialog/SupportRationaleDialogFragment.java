/*
 * Does the same as the framework rationale dialog with AndroidX classes: arguments are read into
 * RationaleArgs, one RationaleClickListener handles both buttons, and the dialog cannot be
 * cancelled. onAttach takes callbacks and result listener from the parent fragment, then from the
 * context, and onDetach clears both.
 */
package permissions.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

public class SupportRationaleDialogFragment extends AppCompatDialogFragment {

    public DialogResultListener resultListener;

    public PermissionCallbacks callbacks;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        // getArguments must be non-null, since RationaleArgs reads from it directly, and should
        // use the keys written by RationaleArgs.toBundle.
        RationaleArgs request = new RationaleArgs(getArguments());

        // Create a click listener for the positive and negative buttons of the dialog.
        RationaleClickListener clickListener = new RationaleClickListener(this, request, callbacks, resultListener);

        AlertDialog.Builder builder;
        Context context = getContext();

        int theme = request.theme;
        if (theme > 0) {
            builder = new AlertDialog.Builder(context, theme);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        // Build the full dialog with the proper message and click listeners.
        builder.setCancelable(false);
        builder.setPositiveButton(request.positiveButton, clickListener);
        builder.setNegativeButton(request.negativeButton, clickListener);
        builder.setMessage(request.rationaleMessage);
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No API check is needed here, since the AndroidX fragment always provides
        // getParentFragment.
        if (getParentFragment() != null) {
            // If this was nested in another Fragment, call back to that one.
            if (getParentFragment() instanceof PermissionCallbacks) {
                callbacks = (PermissionCallbacks) getParentFragment();
            }
            if (getParentFragment() instanceof DialogResultListener) {
                resultListener = (DialogResultListener) getParentFragment();
            }
        }
        // Checked after the parent, so an implementing context replaces a parent already found.
        if (context instanceof PermissionCallbacks) {
            callbacks = (PermissionCallbacks) context;
        }
        if (context instanceof DialogResultListener) {
            resultListener = (DialogResultListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
        resultListener = null;
    }
}
