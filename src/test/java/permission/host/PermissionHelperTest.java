/*
 * Drives the permission helpers with the camera permission from a support fragment, an
 * AppCompatActivity and a plain framework Activity. Robolectric's package manager is told whether
 * a rationale should show. With a rationale, the helper shows a dialog and requests only on
 * positive; without one, the request goes out at once. The host classes record every click and
 * result as text, so the order of callbacks can be compared as a list.
 */
package permission.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import permissions.dialog.DialogResultListener;
import permissions.dialog.PermissionCallbacks;
import permissions.dialog.SupportRationaleDialogFragment;
import permissions.dialog.host.FrameworkPermissionHelper;

/** Runtime permissions with a rationale dialog, through the helpers' public calls. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * Records dialog clicks as positive or negative followed by the request code; the first test
     * expects the helper made for this fragment to report the positive click here.
     */
    public static class HostFragment extends Fragment implements DialogResultListener {
        public final List<String> clicks = new ArrayList<>();
        @Override public void onDialogPositive(int requestCode) { clicks.add("positive " + requestCode); }
        @Override public void onDialogNegative(int requestCode) { clicks.add("negative " + requestCode); }
    }

    /**
     * A framework Activity rather than AppCompat, so FrameworkPermissionHelper and an android.app
     * AlertDialog are used. It writes the permission result into the same list as the clicks, so
     * their order can be checked.
     */
    public static class PlainActivity extends Activity implements DialogResultListener, PermissionCallbacks {
        public final List<String> clicks = new ArrayList<>();
        @Override public void onDialogPositive(int requestCode) { clicks.add("positive " + requestCode); }
        @Override public void onDialogNegative(int requestCode) { clicks.add("negative " + requestCode); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            clicks.add("result " + requestCode + " " + Arrays.toString(perms) + " " + Arrays.toString(results));
        }
    }

    @Test
    public void fragmentShowsTheRationaleAndItsPositiveButtonRequests() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);

        // The arguments are the rationale text, the positive and negative labels, 0, request code
        // 7 and the permissions; the same code comes back in the click and in the request.
        PermissionHelper.forFragment(host).requestPermissionsWithRationale("We need the camera", "OK", "No", 0, 7, CAMERA);
        ShadowLooper.idleMainLooper();
        // Nothing is requested while the rationale is on screen.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // The rationale is a SupportRationaleDialogFragment, the only fragment in the host's child
        // fragment manager.
        AlertDialog dialog = (AlertDialog) ((SupportRationaleDialogFragment) host.getChildFragmentManager().getFragments().get(0)).getDialog();
        assertEquals("We need the camera", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("positive 7"), host.clicks);
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withoutRationaleTheRequestGoesOutAtOnce() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new ActivityPermissionHelper(activity).requestPermissionsWithRationale("We need the camera", "OK", "No", 0, 7, CAMERA);
        ShadowLooper.idleMainLooper();
        // No rationale flag is set, so no dialog fragment is added and the request leaves at once
        // with code 7.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{CAMERA}, request.requestedPermissions);
    }

    @Test
    public void plainActivityRationaleNegativeReportsTheRefusalAndRequestsNothing() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        new FrameworkPermissionHelper(activity).requestPermissionsWithRationale("We need the camera", "OK", "No", 0, 7, CAMERA);
        ShadowLooper.idleMainLooper();

        // The framework helper shows an android.app AlertDialog, which ShadowAlertDialog tracks,
        // rather than a dialog fragment.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We need the camera", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The negative click is reported first, then a camera result of -1 (PERMISSION_DENIED),
        // while no request reaches the system.
        assertEquals(Arrays.asList("negative 7", "result 7 [" + CAMERA + "] [-1]"), activity.clicks);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
