package cn.zenrevik.base.permission.core;

/**
 * The outcome of a permission request. Callers override what they need: onGranted when every
 * permission is granted (or none had to be asked), onDenied otherwise.
 */
public interface PermissionCallback {

    default void onGranted(int requestCode) {
    }

    /** Some permissions are denied: the permissions and their results (-1: denied, 0: granted). */
    default void onDenied(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The request was refused as a whole. */
    default void onDenied(int requestCode) {
        onDenied(requestCode, null, null);
    }

    default void onAllGranted(int requestCode) {
        onGranted(requestCode);
    }

    default void onEmptyRequest(int requestCode) {
        onGranted(requestCode);
    }

    default void onPartialDenied(int requestCode, String[] permissions, int[] grantResults) {
        onDenied(requestCode, permissions, grantResults);
    }

    default void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults != null;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != 0) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            onGranted(requestCode);
        } else {
            onDenied(requestCode, permissions, grantResults);
        }
    }
}
