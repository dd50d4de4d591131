package permissions.dialog;

import app.core.compat.PermissionCompat;

/**
 * Adds nothing to PermissionCompat.ResultCallbacks; the dialogs find their host by this type.
 */
public interface PermissionCallbacks extends PermissionCompat.ResultCallbacks {
}
