/*
 * Provides static entry points that forward permission requests, permission results, activity
 * results and release calls to one PermissionRequestManager. That manager is created when the
 * class is first initialized. createChecker picks ModernPermissionChecker on API 23 and later and
 * LegacyPermissionChecker below it. The chosen handler keeps a reference to the same manager so it
 * can call back into it. Each method first tests a switch bit, and a supported proxy result
 * replaces the forward.
 */
package cn.zenrevik.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;

import cn.zenrevik.base.permission.core.PermissionCallback;
import cn.zenrevik.base.permission.core.PermissionRequestManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class PermissionFacade {
    /**
     * Built once during class initialization and shared by every static method; being private and
     * final, it cannot be swapped later.
     */
    private static final PermissionRequestManager checker = createChecker();

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[44] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{activity, requestCode, resultCode, data}, null, 353).isSupported) {
            return;
        }
        checker.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * The Fragment counterpart of onActivityResult; both go to the same manager method, with the
     * controller passed as given.
     */
    public static void onFragmentResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[44] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fragment, requestCode, resultCode, data}, null, 358).isSupported) {
            return;
        }
        checker.onActivityResult(fragment, requestCode, resultCode, data);
    }

    /**
     * Hands the fragment to the manager's cancelRequest; releaseActivity below does the same for
     * an Activity.
     */
    public static void releaseFragment(Fragment fragment) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[43] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(fragment, null, 346).isSupported) {
            return;
        }
        checker.cancelRequest(fragment);
    }

    public static void onActivityPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[41] >> 5 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{activity, requestCode, permissions, grantResults}, null, 334).isSupported) {
            return;
        }
        checker.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onFragmentPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[41] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fragment, requestCode, permissions, grantResults}, null, 329).isSupported) {
            return;
        }
        checker.onRequestPermissionsResult(fragment, requestCode, permissions, grantResults);
    }

    public static void requestFragmentPermissions(Fragment fragment, int requestCode, String[] permissions, PermissionCallback callback) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[39] >> 0 & 1) > 0
                && SwordProxy.proxyMoreArgs(new Object[]{fragment, requestCode, permissions, callback}, null, 313).isSupported) {
            return;
        }
        // Passes null as the manager's final argument; the caller supplies only the callback.
        checker.requestPermissions(fragment, requestCode, permissions, callback, null);
    }

    /**
     * Treats a null list from the manager the same as an empty one, so both report all granted.
     */
    public static boolean isAllGranted(Context context, String[] permissions) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[39] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyMoreArgs(new Object[]{context, permissions}, null, 317);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        List<String> list = checker.getDeniedPermissions(context, permissions);
        return list == null || list.size() == 0;
    }

    /**
     * The manager is created first and then passed to the handler's constructor, so the two refer
     * to each other. For example, on API 22 (below VERSION_CODES.M, API 23) it installs
     * LegacyPermissionChecker.
     */
    private static PermissionRequestManager createChecker() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[45] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, null, 363);
            if (result.isSupported) {
                return (PermissionRequestManager) result.result;
            }
        }
        PermissionRequestManager mgr = new PermissionRequestManager();
        mgr.setHandler(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new ModernPermissionChecker(mgr) : new LegacyPermissionChecker(mgr));
        return mgr;
    }

    public static void releaseActivity(Activity activity) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[42] >> 3 & 1) > 0 && SwordProxy.proxyOneArg(activity, null, 340).isSupported) {
            return;
        }
        checker.cancelRequest(activity);
    }
}
