/*
 * Reads the version name and the label of an installed package through PackageManager, returning
 * null when the lookup throws, for example for an unknown package name.
 */
package app.palm.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class PackageInfoUtil {
    public static Context appContext;

    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * 描述:获取应用的版本名
     *
     * @param context
     * @return app的版本名
     */
    public static String getVersionName(Context context, String packageName) {
        try {
            // Flags 0 asks only for the basic PackageInfo, which already holds versionName.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppLabel(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            // loadLabel resolves the label through the package manager, so a resource-based label
            // comes back as its text.
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
