/*
 * Converts dp to pixels using the system display density, and reads the platform's status bar
 * height resource.
 */
package app.ui.common;

import android.content.res.Resources;

public class DisplayUtil {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the resource id is not found.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
