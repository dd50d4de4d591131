/*
 * Binds the permission helper to an androidx Fragment, routing requests and rationale checks
 * through the fragment so that request results come back to it.
 */
package permission.host;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

public class FragmentPermissionHelper extends FragmentManagerPermissionHelper<Fragment> {

    public FragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public FragmentManager getFragmentManager() {
        // Child manager, so fragments added through it belong to this fragment rather than to its
        // activity.
        return host.getChildFragmentManager();
    }

    @Override
    public void requestPermissionsDirect(int requestCode, String... perms) {
        host.requestPermissions(perms, requestCode);
    }

    @Override
    public Context getContext() {
        return host.getActivity();
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return host.shouldShowRequestPermissionRationale(perm);
    }
}
