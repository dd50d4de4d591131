package permission.host;

import android.content.Context;

import u797.u6fa.u6a9.u8ab_2;
import u797.u797.u932.u858;
import u797.u858.u8ab.ua17;

public class ActivityPermissionHelper extends FragmentManagerPermissionHelper<u858> {

    public ActivityPermissionHelper(u858 host) {
        super(host);
    }

    @Override
    public ua17 getFragmentManager() {
        return host.ک();
    }

    @Override
    public void requestPermissionsDirect(int requestCode, String... perms) {
        u8ab_2.ࢫ(host, perms, requestCode);
    }

    @Override
    public Context getContext2() {
        // The host itself is the Context, with no lookup through an attached activity as in the
        // fragment helper.
        return host;
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return u8ab_2.ࢫ(host, perm);
    }
}
