/*
 * Checks and requests permissions for systems below API 23; PermissionFacade.createChecker
 * installs it when SDK_INT is below M. getDeniedPermissions lists the permissions that are not
 * held. The overlay permission is checked through AppOpsManager by reflection, and every other
 * permission through ContextCompat. onRequestResult re-checks each requested permission after the
 * system answers. Any that are still missing go to the requester, whose denial path asks the
 * shared manager to open the settings flow. Each method except the constructor first tests a bit
 * in SwordSwitches.switches1, and a supported proxy result replaces its normal body.
 */
package cn.zenrevik.base.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.zenrevik.base.permission.core.PermissionCallback;
import cn.zenrevik.base.permission.core.PermissionRequestManager;
import cn.zenrevik.base.permission.core.PermissionRequester;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LegacyPermissionChecker implements PermissionRequestManager.RequestHandler {
    /**
     * Reflection names used by hasOverlayPermission, assigned in the static initializer at the end
     * of the class. If either name fails to resolve, hasOverlayPermission returns false through
     * its catch blocks.
     */
    private static final String checkOpMethodName;
    private static final String opFieldName;
    /**
     * The manager this handler was installed into. Only the denial callback in onRequestResult
     * uses it, to call startSettingsForResult.
     */
    private PermissionRequestManager helper;

    public LegacyPermissionChecker(PermissionRequestManager helper2) {
        this.helper = helper2;
    }

    /**
     * Maps a request controller to an Activity. A Fragment yields its host (from getActivity), an
     * Activity yields itself, and any other object, including null, yields null.
     */
    private Activity getActivity(Object obj) {
        byte[] switches1 = SwordSwitches.switches1;
        // Hot-patch hook: a patched implementation may take over this call
        if (switches1 != null && (switches1[36] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(obj, this, 296);
            if (result.isSupported) {
                return (Activity) result.result;
            }
        }
        if (obj instanceof Fragment) {
            return ((Fragment) obj).getActivity();
        }
        if (obj instanceof Activity) {
            return (Activity) obj;
        }
        return null;
    }

    /**
     * Returns true only when the AppOps check returns 0 (MODE_ALLOWED) for this app's uid and
     * package. Any other mode, or any failure during the reflective lookup or call, gives false.
     */
    public static boolean hasOverlayPermission(Context context) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[37] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, null, 301);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // The uid comes from ApplicationInfo and the package name from the application context;
        // the checked method takes the op code, the uid and the package in that order.
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class<?> mgrClazz = Class.forName(AppOpsManager.class.getName());
            Method checkOp = mgrClazz.getMethod(checkOpMethodName, new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            // The op code is read from a static field by reflection. The Integer.class argument to
            // get is ignored because the field is static. The returned mode is compared with 0.
            return ((Integer) checkOp.invoke(appOps, new Object[]{Integer.valueOf(((Integer) mgrClazz.getDeclaredField(opFieldName).get(Integer.class)).intValue()), Integer.valueOf(uid), pkg})).intValue() == 0;
        } catch (ClassNotFoundException e) {
            // Every checked reflection failure, NoClassDefFoundError and any other Exception are
            // logged and treated as "not granted".
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            return false;
        } catch (NoSuchFieldException e3) {
            e3.printStackTrace();
            return false;
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            return false;
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
            return false;
        } catch (NoClassDefFoundError e6) {
            e6.printStackTrace();
            return false;
        } catch (Exception e7) {
            e7.printStackTrace();
            return false;
        }
    }

    /**
     * Handles the system's answer to a request. A null or empty iArr is reported as
     * onEmptyRequest. Otherwise the values in iArr are not read, and each entry of strArr up to
     * iArr.length is re-checked instead, so strArr must be at least that long. For example, with
     * strArr {CAMERA, SYSTEM_ALERT_WINDOW}, if CAMERA is held and the overlay check fails, only
     * SYSTEM_ALERT_WINDOW is handed to the requester.
     */
    @Override
    public void onRequestResult(final Object obj, final PermissionCallback callback, final PermissionRequester requester, final int i, final String[] strArr, final int[] iArr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[35] >> 3 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{obj, callback, requester, i, strArr, iArr}, this, 284).isSupported) {
            return;
        }
        if (iArr == null || iArr.length == 0) {
            if (callback != null) {
                callback.onEmptyRequest(i);
            }
        } else {
            ArrayList<String> deniedPermissions = new ArrayList<>();
            int length = iArr.length;
            for (int i2 = 0; i2 < length; i2++) {
                // Each permission is checked in a one-element array, so the rule that a special
                // permission must be checked alone never throws here. If getActivity returns null,
                // getDeniedPermissions returns an empty list and the permission counts as granted.
                if (getDeniedPermissions(getActivity(obj), new String[]{strArr[i2]}).size() != 0) {
                    deniedPermissions.add(strArr[i2]);
                }
            }
            if (deniedPermissions.size() == 0) {
                if (callback != null) {
                    callback.onAllGranted(i);
                }
            } else {
                // Only the still-denied permissions are passed to the requester. The granted
                // callback reports the original strArr and iArr, and the denied callback sends the
                // original request to the manager's settings flow.
                requester.request((String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), new PermissionRequester.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        byte[] switches = SwordSwitches.switches1;
                        if (switches != null && (switches[29] >> 6 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 239).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.onPermissionsResult(i, strArr, iArr);
                        }
                    }
                }, new PermissionRequester.DeniedCallback() {
                    @Override
                    public void onDenied() {
                        byte[] switches = SwordSwitches.switches1;
                        if (switches != null && (switches[30] >> 4 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 245).isSupported) {
                            return;
                        }
                        LegacyPermissionChecker.this.helper.startSettingsForResult(obj, i, strArr, callback, requester);
                    }
                });
            }
        }
    }

    /**
     * Returns the entries of permissionList that are not held, in input order, or an empty list
     * when context is null. WRITE_SETTINGS or SYSTEM_ALERT_WINDOW must be the only entry. A list
     * such as {SYSTEM_ALERT_WINDOW, CAMERA} throws IllegalArgumentException.
     */
    @Override
    public List<String> getDeniedPermissions(Context context, String[] permissionList) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[33] >> 0 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{context, permissionList}, this, 265);
            if (result.isSupported) {
                return (List<String>) result.result;
            }
        }
        List<String> deniedList = new ArrayList<>();
        if (context == null) {
            return deniedList;
        }
        boolean isNewPermissiong = false;
        String permission;
        int length = permissionList.length;
        int i = 0;
        // Look for a special permission that has to be checked on its own
        while (true) {
            if (i >= length) {
                // No special entry was found, so isNewPermissiong stays false and this value of
                // permission is never read.
                permission = "";
                break;
            }
            permission = permissionList[i];
            if (permission.equals("android.permission.WRITE_SETTINGS") || permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                isNewPermissiong = true;
                break;
            }
            i++;
        }
        if (isNewPermissiong) {
            // A lone SYSTEM_ALERT_WINDOW is listed only when hasOverlayPermission returns false.
            if (permissionList.length > 1) {
                throw new IllegalArgumentException("android.Manifest.permission.WRITE_SETTINGS or android.Manifest.permission.SYSTEM_ALERT_WINDOW must check Alone");
            } else if (!permission.equals("android.permission.WRITE_SETTINGS") && permission.equals("android.permission.SYSTEM_ALERT_WINDOW") && !hasOverlayPermission(context)) {
                // WRITE_SETTINGS is never reported as denied here
                deniedList.add(permission);
            }
        } else {
            for (String permission2 : permissionList) {
                // A result other than PERMISSION_GRANTED (0) puts the permission in the denied
                // list.
                if (ContextCompat.checkSelfPermission(context, permission2) != 0) {
                    deniedList.add(permission2);
                }
            }
        }
        return deniedList;
    }

    /**
     * Starts the system permission dialog through ActivityCompat for an Activity, or through the
     * Fragment's own requestPermissions. The answer therefore arrives in that controller's result
     * callback. Special permissions get no separate handling here. Any other controller, including
     * null, throws IllegalArgumentException whose message is the class name or "null is not
     * supported". Returns true whenever it does not throw.
     */
    @Override
    public boolean requestPermissions(Object controller, int requestCode, String[] strings) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[31] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{controller, requestCode, strings}, this, 256);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (controller instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) controller, strings, requestCode);
        } else if (controller instanceof Fragment) {
            ((Fragment) controller).requestPermissions(strings, requestCode);
        } else {
            throw new IllegalArgumentException(controller != null ? controller.getClass().getName() : "null is not supported");
        }
        return true;
    }

    static {
        checkOpMethodName = "checkOpNoThrow";
        opFieldName = "OP_SYSTEM_ALERT_WINDOW";
    }
}
