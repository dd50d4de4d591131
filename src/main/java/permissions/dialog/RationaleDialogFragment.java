/*
 * Shows a non-cancelable framework alert dialog built from the arguments Bundle, with both buttons
 * handled by one RationaleClickListener. onAttach collects the callbacks and result listener from
 * the parent fragment and the context, and onCreateDialog, which runs after attach, hands them to
 * the listener. The listener keeps its own references, so clearing callbacks on detach does not
 * reach a dialog already built.
 */
package permissions.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

public class RationaleDialogFragment extends DialogFragment {

    public PermissionCallbacks callbacks;

    public DialogResultListener resultListener;
    public boolean stateSaved = false;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With the fragment and the builder both non-cancelable, back and outside touches cannot
        // dismiss it, so it closes only through a button and the listener.
        setCancelable(false);
        RationaleArgs request = new RationaleArgs(getArguments());

        // Create a click listener for the positive and negative buttons of the dialog.
        RationaleClickListener clickListener = new RationaleClickListener(this, request, callbacks, resultListener);

        AlertDialog.Builder builder;
        Activity activity = getActivity();
        int theme = request.theme;
        if (theme > 0) {
            builder = new AlertDialog.Builder(activity, theme);
        } else {
            builder = new AlertDialog.Builder(activity);
        }

        // Build the full dialog with given click listeners and proper messages.
        return builder.setCancelable(false)
                .setPositiveButton(request.positiveButton, clickListener)
                .setNegativeButton(request.negativeButton, clickListener)
                .setMessage(request.rationaleMessage)
                .create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment exists on framework fragments only from API 17. The context is checked
        // afterwards, so when both parent and activity implement an interface, the activity wins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getParentFragment() != null) {
            // If this was nested in another Fragment, call back to that one.
            if (getParentFragment() instanceof PermissionCallbacks) {
                callbacks = (PermissionCallbacks) getParentFragment();
            }
            if (getParentFragment() instanceof DialogResultListener) {
                resultListener = (DialogResultListener) getParentFragment();
            }
        }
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
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
