/*
 * Taps the scan button on MainActivity's home fragment while the camera permission is not held, so
 * the system prompt is requested first. The granted result then opens CameraActivity, and a later
 * tap opens the camera directly.
 */
package com.belraria.reading.predict.palmistry.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.activity.CameraActivity;
import com.belraria.reading.predict.palmistry.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The palm scan button asks for the camera and opens CameraActivity once it is granted. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void scanAsksForTheCameraThenOpensTheCameraScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is taken to be the first fragment MainActivity has added.
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        home.getView().findViewById(R.id.fragment_home_start_palm_test).performClick();
        ShadowLooper.idleMainLooper();
        // The system's permission prompt opens, not the camera.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // Robolectric neither shows the prompt nor answers it. The test therefore grants the
        // permission on the application, where later permission checks see it, and hands the
        // result to the activity itself with the request's own code.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Held now: the next tap opens the camera at once.
        home.getView().findViewById(R.id.fragment_home_start_palm_test).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
