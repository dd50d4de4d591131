/*
 * Moves a rationale dialog's button labels, message, theme, request code and permissions through a
 * Bundle: toBundle writes them under fixed keys and the constructor reads the same keys back, so a
 * key changed in one must change in the other.
 */
package permissions.dialog;

import android.os.Bundle;

public class RationaleArgs {

    public String positiveButton;
    public String negativeButton;
    public String rationaleMessage;
    public int theme;
    public int requestCode;
    public String[] permissions;

    public RationaleArgs(Bundle args) {
        positiveButton = args.getString("positiveButton");
        negativeButton = args.getString("negativeButton");
        rationaleMessage = args.getString("rationaleMsg");
        // An absent theme reads as 0, which the dialogs treat as no theme.
        theme = args.getInt("theme");
        requestCode = args.getInt("requestCode");
        permissions = args.getStringArray("permissions");
    }

    public static Bundle toBundle(String positiveButton, String negativeButton, String rationaleMsg, int theme, int requestCode, String[] permissions) {
        Bundle args = new Bundle();
        args.putString("positiveButton", positiveButton);
        args.putString("negativeButton", negativeButton);
        args.putString("rationaleMsg", rationaleMsg);
        args.putInt("theme", theme);
        args.putInt("requestCode", requestCode);
        args.putStringArray("permissions", permissions);
        return args;
    }
}
