package permissions.dialog;

import android.os.Bundle;

public class RationaleArgs {

    public String positiveButton;
    public String negativeButton;
    public String rationaleMessage;
    public int theme;
    public int requestCode;
    public String[] permissions;

    /**
     * Missing string keys give null and missing ints give 0, which the dialogs treat as no theme.
     */
    public RationaleArgs(Bundle args) {
        positiveButton = args.getString("positiveButton");
        negativeButton = args.getString("negativeButton");
        rationaleMessage = args.getString("rationaleMsg");
        theme = args.getInt("theme");
        requestCode = args.getInt("requestCode");
        permissions = args.getStringArray("permissions");
    }
}
