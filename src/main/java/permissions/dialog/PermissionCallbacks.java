package permissions.dialog;

import androidx.core.app.ActivityCompat;

/**
 * Adds nothing to ActivityCompat.OnRequestPermissionsResultCallback; the dialogs find their host
 * by this type.
 */
public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {
}
