/*
 * Supplies permission handling for an Android app through three pieces: a requester that reports
 * results to callbacks, an intent provider that opens a permission or settings screen chosen by
 * device maker and API level, and a helper that marks which names appear in a list. Nearly every
 * method first reads SwordSwitches.switches1. When that array is non-null and the bit tested for
 * that method is set, the arguments go to SwordProxy with a fixed id, and a result flagged
 * isSupported is returned instead of running the local logic. The two static factories hand out
 * the nested classes, and getPermissionIntent routes to the private builders, most of which fall
 * back to createDefaultSettingsIntent.
 */
package cn.zenrevik.base.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import cn.zenrevik.base.permission.core.PermissionRequester;
import cn.zenrevik.base.permission.core.SettingsIntentProvider;

import loader.LibraryLoader;

import java.util.List;

public class PermissionHelper {
    static {
        // Runs once, while PermissionHelper itself is being initialised, before any of its static
        // methods executes.
        LibraryLoader.load("", "");
    }

    /**
     * Default requester returned by createPermissionChecker. When the proxy does not take the
     * call, a check always ends in the denied callback and a request always ends in the granted
     * callback, unless that callback is null; neither path consults the system.
     */
    public static class FallbackPermissionChecker implements PermissionRequester {
        public FallbackPermissionChecker(Context context) {
            // The context is only handed to checkArgument and is not stored.
            checkArgument(context != null);
        }

        @Override
        public void checkPermissions(String[] permissions, GrantedCallback grantedCallback, DeniedCallback deniedCallback) {
            // Returns early in two cases: the proxy handled the call (switches non-null, bit 5 of
            // entry 35 set, id 286 supported), or deniedCallback is null. Otherwise the result is
            // a denial whatever permissions are passed, and grantedCallback is never used here.
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[35] >> 5) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{permissions, grantedCallback, deniedCallback}, this, 286).isSupported) || deniedCallback == null) {
                return;
            }
            deniedCallback.onDenied();
        }

        @Override
        public void requestPermissions(String[] permissions, GrantedCallback grantedCallback, DeniedCallback deniedCallback) {
            // Works like checkPermissions but uses bit 5 of entry 36 and id 294. Unless the call
            // is proxied or grantedCallback is null, every request is reported as granted, and
            // deniedCallback is ignored.
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[36] >> 5) & 1) <= 0 || !SwordProxy.proxyMoreArgs(new Object[]{permissions, grantedCallback, deniedCallback}, this, 294).isSupported) || grantedCallback == null) {
                return;
            }
            grantedCallback.onGranted();
        }
    }

    public static class PermissionSettingsIntents implements SettingsIntentProvider {
        /**
         * Computed once when the class loads. Lower-casing lets the lowercase literals in
         * getPermissionIntent match however the platform capitalises the maker name.
         */
        private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

        public PermissionSettingsIntents() {
        }

        private static Intent createVivoIntent(Context context) {
            // The proxy is gated by bit 3 of entry 40 with id 324. A null switches array or a
            // clear bit goes straight to building the local intent.
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[40] >> 3) & 1) <= 0)) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, null, 324);
                if (proxyOneArg.isSupported) {
                    return (Intent) proxyOneArg.result;
                }
            }
            Intent intent = new Intent();
            // The app's package travels as the "packagename" extra rather than as intent data.
            intent.putExtra("packagename", context.getPackageName());
            // API 25 (N_MR1) and newer use one explicit component and older releases another. No
            // action is set, so the component alone selects the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
            } else {
                intent.setComponent(new ComponentName("", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
            }
            return intent;
        }

        public static Intent createDefaultSettingsIntent(Context context) {
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[38] >> 1) & 1) <= 0)) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, null, 306);
                if (proxyOneArg.isSupported) {
                    return (Intent) proxyOneArg.result;
                }
            }
            // On API 23 (M) and up this opens the app's own details page, addressed by a package
            // URI such as package:com.example.app. Older releases get the general settings screen,
            // which carries no package.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                return intent;
            }
            return new Intent(Settings.ACTION_SETTINGS);
        }

        /**
         * Like createSamsungIntent and createSmartisanIntent, this differs from
         * createDefaultSettingsIntent only through its own proxy gate (entry 41, bit 3, id 332).
         */
        private static Intent createGenericIntent(Context context) {
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[41] >> 3) & 1) <= 0)) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, null, 332);
                if (proxyOneArg.isSupported) {
                    return (Intent) proxyOneArg.result;
                }
            }
            return createDefaultSettingsIntent(context);
        }

        private static Intent createHuaweiIntent(Context context) {
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[39] >> 2) & 1) <= 0)) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, null, 315);
                if (proxyOneArg.isSupported) {
                    return (Intent) proxyOneArg.result;
                }
            }
            Intent createDefaultSettingsIntent;
            // From API 23 the standard app details screen is used. Only older releases get the
            // explicit component, which is set without any extra naming the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return createDefaultSettingsIntent(context);
            }
            createDefaultSettingsIntent = new Intent();
            createDefaultSettingsIntent.setComponent(new ComponentName("", "com.huawei.permissionmanager.ui.MainActivity"));
            return createDefaultSettingsIntent;
        }

        private static Intent createMeizuIntent(Context context) {
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[42] >> 1) & 1) <= 0)) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, null, 338);
                if (proxyOneArg.isSupported) {
                    return (Intent) proxyOneArg.result;
                }
            }
            // On API 25 and later the standard details screen is used. Below that, the intent
            // combines an action, a packageName extra and an explicit component.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                return createDefaultSettingsIntent(context);
            }
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", context.getPackageName());
            intent.setComponent(new ComponentName("", "com.meizu.safe.security.AppSecActivity"));
            return intent;
        }

        private static Intent createMiuiIntent(Context context) {
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[40] >> 0) & 1) <= 0)) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, null, 321);
                if (proxyOneArg.isSupported) {
                    return (Intent) proxyOneArg.result;
                }
            }
            // No component is set, so the system resolves this action to whichever activity
            // declares it; if none does, starting the intent throws ActivityNotFoundException. The
            // package goes in the extra_pkgname extra.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", context.getPackageName());
            return intent;
        }

        private static Intent createSamsungIntent(Context context) {
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[43] >> 6) & 1) <= 0)) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, null, 351);
                if (proxyOneArg.isSupported) {
                    return (Intent) proxyOneArg.result;
                }
            }
            return createDefaultSettingsIntent(context);
        }

        private static Intent createSmartisanIntent(Context context) {
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[43] >> 2) & 1) <= 0)) {
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, null, 347);
                if (proxyOneArg.isSupported) {
                    return (Intent) proxyOneArg.result;
                }
            }
            return createDefaultSettingsIntent(context);
        }

        // Picks the vendor-specific permission screen by device manufacturer
        @Override
        public Intent getPermissionIntent(Context context) {
            if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[37] >> 2) & 1) <= 0)) {
                // Unlike the static builders, this proxy call passes the current instance as its
                // second argument.
                SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, this, 299);
                if (proxyOneArg.isSupported) {
                    return (Intent) proxyOneArg.result;
                }
            }
            // Tests run in the order written and the first contained substring wins. Reordering
            // them changes which builder a maker name matching several tests receives, and a name
            // matching none gets the default settings intent.
            if (manufacturer.contains("")) {
                return createHuaweiIntent(context);
            }
            if (manufacturer.contains("")) {
                return createMiuiIntent(context);
            }
            if (manufacturer.contains("oppo")) {
                return createGenericIntent(context);
            }
            if (manufacturer.contains("vivo")) {
                return createVivoIntent(context);
            }
            if (manufacturer.contains("samsung")) {
                return createSamsungIntent(context);
            }
            if (manufacturer.contains("")) {
                return createMeizuIntent(context);
            }
            if (manufacturer.contains("smartisan")) {
                return createSmartisanIntent(context);
            }
            return createDefaultSettingsIntent(context);
        }
    }

    public static void checkArgument(boolean z) {
    }

    /**
     * Without a supported proxy result, each call returns a new FallbackPermissionChecker. When
     * the proxy is enabled, it may return any PermissionRequester.
     */
    public static PermissionRequester createPermissionChecker(Context context) {
        if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[48] >> 1) & 1) <= 0)) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(context, null, 386);
            if (proxyOneArg.isSupported) {
                return (PermissionRequester) proxyOneArg.result;
            }
        }
        return new FallbackPermissionChecker(context);
    }

    /**
     * Takes no context, so the proxy call passes null for both arguments. Otherwise a fresh
     * PermissionSettingsIntents is returned on each call.
     */
    public static SettingsIntentProvider createSettingsIntentProvider() {
        if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[58] >> 4) & 1) <= 0)) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, null, 469);
            if (proxyOneArg.isSupported) {
                return (SettingsIntentProvider) proxyOneArg.result;
            }
        }
        return new PermissionSettingsIntents();
    }

    // Marks -1 for every name found in the list, 0 otherwise
    public static int[] markListedNames(String[] declaredPermissions, List<String> permissions) {
        if (!(SwordSwitches.switches1 == null || ((SwordSwitches.switches1[48] >> 6) & 1) <= 0)) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{declaredPermissions, permissions}, null, 391);
            if (proxyMoreArgs.isSupported) {
                return (int[]) proxyMoreArgs.result;
            }
        }
        // The result runs parallel to declaredPermissions, with the same length and index order,
        // so an empty array yields an empty result. An empty list marks every entry 0.
        int[] iArr = new int[declaredPermissions.length];
        int length = declaredPermissions.length;
        for (int i = 0; i < length; i++) {
            // A null entry here throws NullPointerException from equals, while null elements in
            // the list simply never match.
            String str = declaredPermissions[i];
            Object obj = null;
            int size = permissions.size();
            // The linear scan stops at the first match, so duplicates in the list change nothing,
            // and the cost is at most declared count times list size comparisons.
            for (int i2 = 0; i2 < size; i2++) {
                if (str.equals(permissions.get(i2))) {
                    obj = 1;
                    break;
                }
            }
            // Example: declared {"CAMERA", "SMS"} with list ["SMS"] gives {0, -1}.
            if (obj != null) {
                iArr[i] = -1;
            } else {
                iArr[i] = 0;
            }
        }
        return iArr;
    }
}
