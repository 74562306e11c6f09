/*
 * Checks and requests permissions on API 23 and later; PermissionFacade.createChecker installs it
 * when SDK_INT is at least M. Ordinary permissions use checkSelfPermission and the runtime
 * permission dialog. WRITE_SETTINGS and SYSTEM_ALERT_WINDOW are checked with
 * Settings.System.canWrite and Settings.canDrawOverlays, and are requested by opening the matching
 * system settings screen. onRequestResult separates denials that can be asked again from those the
 * user has blocked. The requester and the manager's settings flow are involved only when a denial
 * is blocked. Each method first tests a switch bit, and a supported proxy result replaces its
 * body.
 */
package cn.zenrevik.base.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import cn.zenrevik.base.permission.core.PermissionCallback;
import cn.zenrevik.base.permission.core.PermissionRequestManager;
import cn.zenrevik.base.permission.core.PermissionRequester;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class ModernPermissionChecker implements PermissionRequestManager.RequestHandler {
    /**
     * The manager this handler was installed into. Only the denial callback in onRequestResult
     * uses it, to call startSettingsForResult.
     */
    private PermissionRequestManager helper;

    /**
     * Package-private, so only classes in this package, such as PermissionFacade, can construct
     * it.
     */
    ModernPermissionChecker(PermissionRequestManager helper2) {
        this.helper = helper2;
    }

    /**
     * Returns the controller itself if it is an Activity, the host Activity of a Fragment, or null
     * for any other object.
     */
    private Activity getActivity(Object obj) {
        byte[] switches1 = SwordSwitches.switches1;
        // Hot-patch hook: a patched implementation may take over this call
        if (switches1 != null && (switches1[44] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(obj, this, 355);
            if (result.isSupported) {
                return (Activity) result.result;
            }
        }
        if (obj instanceof Activity) {
            return (Activity) obj;
        }
        if (obj instanceof Fragment) {
            return ((Fragment) obj).getActivity();
        }
        return null;
    }

    /**
     * Reads iArr directly, where any non-zero code is a denial; iArr must be non-null and strArr
     * at least as long. A denial is permanent when an Activity is known and
     * shouldShowRequestPermissionRationale returns false. For example, strArr {CAMERA,
     * RECORD_AUDIO} with iArr {0, -1}: RECORD_AUDIO is denied. If its rationale check is false, it
     * goes to the requester. If the check is true, the original arrays go straight to
     * onPermissionsResult.
     */
    @Override
    @TargetApi(23)
    public void onRequestResult(final Object obj, final PermissionCallback callback, final PermissionRequester requester, final int i, final String[] strArr, final int[] iArr) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[41] >> 6 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{obj, callback, requester, i, strArr, iArr}, this, 335).isSupported) {
            return;
        }
        if (iArr.length > 0) {
            ArrayList<String> permanentlyDeniedList = new ArrayList<>();
            ArrayList<String> deniedPermissions = new ArrayList<>();
            Activity activity = getActivity(obj);
            for (int i2 = 0; i2 < iArr.length; i2++) {
                if (iArr[i2] != 0) {
                    String s = strArr[i2];
                    deniedPermissions.add(s);
                    // When no Activity is known, this test short-circuits and no denial is classed
                    // as permanent, so the callback gets the raw result instead.
                    if (!(activity == null || activity.shouldShowRequestPermissionRationale(s))) {
                        permanentlyDeniedList.add(s);
                    }
                }
            }
            if (deniedPermissions.size() == 0) {
                if (callback != null) {
                    callback.onAllGranted(i);
                }
            } else if (permanentlyDeniedList.size() > 0) {
                // Reached only when at least one denial is permanent. Even so, every denied
                // permission is passed to the requester, not just the permanent ones.
                requester.request((String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]), new PermissionRequester.GrantedCallback() {
                    @Override
                    public void onGranted() {
                        byte[] switches = SwordSwitches.switches1;
                        if (switches != null && (switches[33] >> 6 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 271).isSupported) {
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
                        if (switches != null && (switches[34] >> 0 & 1) > 0
                                && SwordProxy.proxyOneArg(null, this, 273).isSupported) {
                            return;
                        }
                        ModernPermissionChecker.this.helper.startSettingsForResult(obj, i, strArr, callback, requester);
                    }
                });
            } else if (callback != null) {
                // Denials that can still be asked again are reported back with the original
                // arrays, without involving the requester.
                callback.onPermissionsResult(i, strArr, iArr);
            }
        } else if (callback != null) {
            // A zero-length grant array is reported as an empty request.
            callback.onEmptyRequest(i);
        }
    }

    /**
     * Returns the entries not held, in input order, or an empty list for a null context. A special
     * permission must be the only entry, or IllegalArgumentException is thrown. For example,
     * {WRITE_SETTINGS} is listed when canWrite returns false, and {SYSTEM_ALERT_WINDOW} when
     * canDrawOverlays returns false.
     */
    @Override
    @TargetApi(23)
    public List<String> getDeniedPermissions(Context context, String[] permissionList) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[38] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{context, permissionList}, this, 311);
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
            if (permissionList.length > 1) {
                throw new IllegalArgumentException("android.Manifest.permission.WRITE_SETTINGS or android.Manifest.permission.SYSTEM_ALERT_WINDOW must check Alone");
            } else if (permission.equals("android.permission.WRITE_SETTINGS")) {
                if (!Settings.System.canWrite(context)) {
                    deniedList.add(permission);
                }
            } else if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW") && !Settings.canDrawOverlays(context)) {
                deniedList.add(permission);
            }
        } else {
            for (String permission2 : permissionList) {
                // 0 is PERMISSION_GRANTED; any other code lists the permission as denied.
                if (context.checkSelfPermission(permission2) != 0) {
                    deniedList.add(permission2);
                }
            }
        }
        return deniedList;
    }

    /**
     * Ordinary permissions open the runtime dialog on the Activity or Fragment with requestCode. A
     * lone special permission instead opens this package's system settings screen with
     * startActivityForResult and the fixed code 65535, not requestCode, so its outcome arrives
     * through onActivityResult. A special permission mixed with others throws
     * IllegalArgumentException. An unsupported controller throws only on the ordinary-permission
     * path.
     */
    @Override
    @TargetApi(23)
    public boolean requestPermissions(Object controller, int requestCode, String[] strings) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[36] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{controller, requestCode, strings}, this, 292);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        String permission;
        int length = strings.length;
        boolean isNewPermissiong = false;
        int i = 0;
        // Same scan as in getDeniedPermissions: it stops at the first special permission and
        // remembers which one it was.
        while (true) {
            if (i >= length) {
                permission = "";
                break;
            }
            permission = strings[i];
            if (permission.equals("android.permission.WRITE_SETTINGS") || permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                isNewPermissiong = true;
                break;
            }
            i++;
        }
        if (isNewPermissiong) {
            if (strings.length > 1) {
                throw new IllegalArgumentException("android.Manifest.permission.WRITE_SETTINGS or android.Manifest.permission.SYSTEM_ALERT_WINDOW must request Alone");
            }
            Intent activityIntent = null;
            Activity activity = getActivity(controller);
            // Special permissions are granted on a system settings screen
            if (permission.equals("android.permission.WRITE_SETTINGS")) {
                Intent activityIntent1 = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                // The package: URI makes the settings screen open on this app's own entry; the
                // overlay intent below is built the same way.
                activityIntent1.setData(Uri.parse("package:" + activity.getPackageName()));
                activityIntent = activityIntent1;
            } else if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                activityIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                activityIntent.setData(Uri.parse("package:" + activity.getPackageName()));
            }
            // Uses the controller rather than the resolved Activity, so a Fragment receives the
            // result in its own onActivityResult.
            if (controller instanceof Activity) {
                ((Activity) controller).startActivityForResult(activityIntent, 65535);
            } else if (controller instanceof Fragment) {
                ((Fragment) controller).startActivityForResult(activityIntent, 65535);
            }
        } else if (controller instanceof Activity) {
            ((Activity) controller).requestPermissions(strings, requestCode);
        } else if (controller instanceof Fragment) {
            ((Fragment) controller).requestPermissions(strings, requestCode);
        } else {
            throw new IllegalArgumentException(controller != null ? controller.getClass().getName() : "null is not supported");
        }
        // Returned on every path that does not throw.
        return true;
    }
}
