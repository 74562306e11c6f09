package cn.zenrevik.base.permission.core;

/** Asks the user for permissions, or checks them, and answers through the two callbacks. */
public interface PermissionRequester {

    interface GrantedCallback {
        void onGranted();
    }

    interface DeniedCallback {
        void onDenied();
    }

    void checkPermissions(String[] permissions, GrantedCallback grantedCallback, DeniedCallback deniedCallback);

    void requestPermissions(String[] permissions, GrantedCallback grantedCallback, DeniedCallback deniedCallback);

    /** Asks for the permissions that are still denied. */
    default void request(String[] permissions, GrantedCallback grantedCallback, DeniedCallback deniedCallback) {
        requestPermissions(permissions, grantedCallback, deniedCallback);
    }
}
