/*
 * Routes the home screen's six buttons. One opens the pro screen, four open PalmTestActivity with
 * a test type from 1 to 4, and the palm test button starts the camera flow. The camera flow needs
 * the CAMERA permission. If the permission is already held, onClick prepares palm data through
 * PalmDataGenerator and opens CameraActivity directly; otherwise it asks through EasyPermissions
 * with request code 999. The system's answer comes back through onRequestPermissionsResult, which
 * hands it to EasyPermissions so that onPermissionsGranted can run the same two steps. A denial
 * does nothing.
 */
package com.belraria.reading.predict.palmistry.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import butterknife.OnClick;

import com.belraria.reading.predict.palmistry.R;
import com.belraria.reading.predict.palmistry.activity.CameraActivity;
import com.belraria.reading.predict.palmistry.activity.OpenProActivity;
import com.belraria.reading.predict.palmistry.activity.PalmTestActivity;

import java.util.List;

import app.base.BaseFragment;
import app.core.PalmDataGenerator;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

public class HomeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The same array feeds both the permission check and the permission request.
     */
    public String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick({
            R.id.fragment_home_get_pro,
            R.id.fragment_home_start_palm_test,
            R.id.fragment_home_love_line,
            R.id.fragment_home_success_line,
            R.id.fragment_home_sun_line,
            R.id.fragment_home_your_health
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_home_get_pro:
                OpenProActivity.start(getActivity(), 4);
                break;
            case R.id.fragment_home_start_palm_test:
                // If the permission is held, this block is skipped and the camera starts below.
                // Otherwise the method always returns here after asking.
                if (!EasyPermissions.hasPermissions(getActivity(), cameraPermissions)) {
                    String rationale = getString(R.string.take_a_photo);
                    String[] perms = cameraPermissions;
                    PermissionHelper<?> helper = PermissionHelper.newInstance(this);
                    // rationale comes from getString, so the library's default text is used only
                    // when that lookup yields null.
                    String message = rationale == null
                            ? helper.getContext().getString(pub.devrel.easypermissions.R.string.rationale_ask)
                            : rationale;
                    String positiveButton = helper.getContext().getString(android.R.string.ok);
                    String negativeButton = helper.getContext().getString(android.R.string.cancel);
                    String[] requested = perms.clone();
                    // 999 is the request code of the camera permission
                    if (EasyPermissions.hasPermissions(helper.getContext(), requested.clone())) {
                        // Already granted: report every permission as granted
                        Object host = helper.getHost();
                        // Each permission is marked PERMISSION_GRANTED, so one CAMERA entry gives
                        // grantResults {PERMISSION_GRANTED}.
                        String[] granted = requested.clone();
                        int[] grantResults = new int[granted.length];
                        for (int i = 0; i < granted.length; i++) {
                            grantResults[i] = PackageManager.PERMISSION_GRANTED;
                        }
                        // The result is dispatched to the host's callbacks as if a prompt had
                        // succeeded.
                        EasyPermissions.onRequestPermissionsResult(999, granted, grantResults, host);
                    } else {
                        // This asks for the permissions with the ok and cancel labels. The answer
                        // arrives later through onRequestPermissionsResult under code 999.
                        helper.requestPermissions(message, positiveButton, negativeButton, -1, 999, requested.clone());
                    }
                    return;
                }
                // Fresh palm data is created before CameraActivity opens, and onPermissionsGranted
                // repeats both steps for the prompt path.
                PalmDataGenerator.getInstance().createBean();
                startActivity(new Intent(getActivity(), CameraActivity.class));
                break;
            case R.id.fragment_home_love_line:
                openPalmTest(1);
                break;
            case R.id.fragment_home_success_line:
                openPalmTest(2);
                break;
            case R.id.fragment_home_sun_line:
                openPalmTest(3);
                break;
            case R.id.fragment_home_your_health:
                openPalmTest(4);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied. Without it, a granted prompt would never open the camera.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * This is the path for a permission granted after a prompt; it prepares the data as onClick
     * does.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is not checked, so any grant reported to this fragment opens the camera.
        PalmDataGenerator.getInstance().createBean();
        startActivity(new Intent(getActivity(), CameraActivity.class));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * testType is sent as the int extra test_type. onClick uses 1 to 4 for the love, success, sun
     * and health buttons, in that order.
     */
    public final void openPalmTest(int testType) {
        Intent intent = new Intent(getActivity(), PalmTestActivity.class);
        intent.putExtra("test_type", testType);
        startActivity(intent);
    }
}
