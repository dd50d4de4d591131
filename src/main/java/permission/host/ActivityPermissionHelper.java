/*
 * Binds the permission helper to an AppCompatActivity: requests, rationale checks and the context
 * all go through ActivityCompat or the activity itself, and the support fragment manager is the
 * one it exposes.
 */
package permission.host;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

public class ActivityPermissionHelper extends FragmentManagerPermissionHelper<AppCompatActivity> {

    public ActivityPermissionHelper(AppCompatActivity host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Support manager, matching AppCompatActivity and androidx fragments.
        return host.getSupportFragmentManager();
    }

    @Override
    public void requestPermissionsDirect(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    @Override
    public Context getContext() {
        return host;
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
    }
}
