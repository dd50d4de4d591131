/*
 * A shared no-op click listener for dialog Cancel buttons; the dialog closes on its own after the
 * click.
 */
package app.billing.subscription;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
