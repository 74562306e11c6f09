/*
 * Implements ICustomizer by forwarding each call to its matching CustomizerDefaults static method,
 * passing this as the first argument followed by the caller's arguments. An intercepted getter
 * returns the proxy result cast to its declared type, and an intercepted void method just returns,
 * so the default never runs for that call. The class holds no state. Each method's switch byte,
 * bit and proxy id are independent of the others, so one method can be intercepted while the rest
 * fall through.
 */
package app.shim;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import app.customizer.ICustomizer;
import app.lifecycle.ActivityLifecycleCallbacks;
import app.lifecycle.ApplicationLifecycleCallbacks;
import app.lifecycle.ConditionChecker;
import app.lifecycle.DialogClickListener;
import app.lifecycle.FragmentLifecycleCallbacks;
import app.lifecycle.ImageLoaderProvider;
import app.lifecycle.ModuleLifecycle;
import app.lifecycle.PrefetchState;
import app.lifecycle.RouteHelper;
import app.lifecycle.SessionTracker;
import app.lifecycle.TouchInterceptor;

import cn.zenrevik.base.uilib.kwnavigation.KwNavigator.NavDestination2;
import cn.zenrevik.kwmusiccar.ui.MainActivity;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Each override tests one bit of SwordSwitches.switches1. If the bit is set and the proxy reports
 * isSupported, the proxy result replaces the default. Otherwise the call falls through to
 * ICustomizer.CustomizerDefaults.
 */
public final class SwordNavigationDelegate implements ICustomizer {
    @Override
    public void attachActivity(MainActivity mainActivity) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[177] >> 2) & 1) > 0) {
            // Unlike the getters, which pass null, this passes mainActivity as the proxy's
            // argument.
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(mainActivity, this, 1419);
            if (proxyOneArg.isSupported) {
                return;
            }
        }
        // Reached when the switch table is null, the bit is clear, or the proxy reports no
        // support.
        ICustomizer.CustomizerDefaults.attachDefaultActivity(this, mainActivity);
    }

    @Override
    public FragmentLifecycleCallbacks getMediaCache() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[175] >> 0) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1401);
            if (proxyOneArg.isSupported) {
                // The proxy result must be a FragmentLifecycleCallbacks, or this cast throws
                // ClassCastException.
                return (FragmentLifecycleCallbacks) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultMediaCache(this);
    }

    @Override
    public PrefetchState getPrefetchState() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[175] >> 5) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1406);
            if (proxyOneArg.isSupported) {
                return (PrefetchState) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultPrefetchState(this);
    }

    @Override
    public void saveCacheText(String str, String str2) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[179] >> 1) & 1) > 0) {
            // With two parameters the call goes through proxyMoreArgs, which takes the arguments
            // as an Object array in parameter order.
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{str, str2}, this, 1434);
            if (proxyMoreArgs.isSupported) {
                // When intercepted, the default save below is skipped entirely, so only the proxy
                // handles the text.
                return;
            }
        }
        ICustomizer.CustomizerDefaults.saveDefaultCacheText(this, str, str2);
    }

    @Override
    public ApplicationLifecycleCallbacks getDownloadQueue() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[173] >> 2) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1387);
            if (proxyOneArg.isSupported) {
                return (ApplicationLifecycleCallbacks) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultDownloadQueue(this);
    }

    @Override
    public void saveCacheBytes(String str, int i, int i2, String str2, byte[] data) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[178] >> 5) & 1) > 0) {
            // The int parameters are boxed with Integer.valueOf to fit the Object array. The data
            // array goes in as the same array reference, not a copy.
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{str, Integer.valueOf(i), Integer.valueOf(i2), str2, data}, this, 1430);
            if (proxyMoreArgs.isSupported) {
                return;
            }
        }
        ICustomizer.CustomizerDefaults.saveDefaultCacheBytes(this, str, i, i2, str2, data);
    }

    @Override
    public ActivityLifecycleCallbacks getPlaybackQueue() {
        byte[] switches = SwordSwitches.switches1;
        // Bit 7 of a negative byte still tests correctly. For example, 0x80 sign-extends to -128,
        // -128 >> 7 is -1, and -1 & 1 is 1, so the check passes.
        if (switches != null && ((switches[172] >> 7) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1384);
            if (proxyOneArg.isSupported) {
                return (ActivityLifecycleCallbacks) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultPlaybackQueue(this);
    }

    @Override
    public void refreshPrefetch() {
        byte[] switches = SwordSwitches.switches1;
        // Like the other void methods, an intercepted prefetch refresh returns without any default
        // work.
        if (switches != null && ((switches[177] >> 5) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1422);
            if (proxyOneArg.isSupported) {
                return;
            }
        }
        ICustomizer.CustomizerDefaults.refreshDefaultPrefetch(this);
    }

    @Override
    public void navigateTo(NavDestination2 navDestination2, Bundle bundle, NavOptions navOptions, Navigator.Extras extras, Fragment fragment) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[176] >> 6) & 1) > 0) {
            // All five navigation arguments go to the proxy in declaration order, and any of them
            // may be null as passed by the caller.
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{navDestination2, bundle, navOptions, extras, fragment}, this, 1415);
            if (proxyMoreArgs.isSupported) {
                return;
            }
        }
        // Reached only when the switch table is null, the bit is clear, or the proxy declines.
        ICustomizer.CustomizerDefaults.navigateDefault(this, navDestination2, bundle, navOptions, extras, fragment);
    }

    @Override
    public RouteHelper getRouteHelper() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[178] >> 2) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1427);
            if (proxyOneArg.isSupported) {
                // As with every getter here, the cast trusts the proxy to return the declared
                // type.
                return (RouteHelper) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultRouteHelper(this);
    }

    @Override
    public TouchInterceptor getConfigStore() {
        byte[] switches = SwordSwitches.switches1;
        // Bit 4 of byte 173 is a different bit from getDownloadQueue's bit 2 in the same byte, so
        // the two are toggled independently.
        if (switches != null && ((switches[173] >> 4) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1389);
            if (proxyOneArg.isSupported) {
                return (TouchInterceptor) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultConfigStore(this);
    }

    @Override
    public SessionTracker getSessionTracker() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[174] >> 4) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1397);
            if (proxyOneArg.isSupported) {
                return (SessionTracker) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultSessionTracker(this);
    }

    @Override
    public DialogClickListener getPlayerBridge() {
        byte[] switches = SwordSwitches.switches1;
        // Same byte 173 again, at bit 7, which makes it the third independent switch read from
        // that byte.
        if (switches != null && ((switches[173] >> 7) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1392);
            if (proxyOneArg.isSupported) {
                return (DialogClickListener) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultPlayerBridge(this);
    }

    @Override
    public ModuleLifecycle getNotificationManager() {
        byte[] switches = SwordSwitches.switches1;
        // Byte 177 also gates attachActivity at bit 2 and refreshPrefetch at bit 5; here bit 7 is
        // tested.
        if (switches != null && ((switches[177] >> 7) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1424);
            if (proxyOneArg.isSupported) {
                return (ModuleLifecycle) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultNotificationManager(this);
    }

    @Override
    public ConditionChecker getStatsReporter() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[176] >> 3) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1412);
            if (proxyOneArg.isSupported) {
                return (ConditionChecker) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultStatsReporter(this);
    }

    @Override
    public boolean hasCacheEntry(String str, String str2) {
        byte[] switches = SwordSwitches.switches1;
        // Bit 0 of byte 179 gates this check, while bit 1 of the same byte gates saveCacheText.
        if (switches != null && ((switches[179] >> 0) & 1) > 0) {
            SwordProxyResult proxyMoreArgs = SwordProxy.proxyMoreArgs(new Object[]{str, str2}, this, 1433);
            if (proxyMoreArgs.isSupported) {
                // The Boolean result is unboxed, so a null proxy result would throw
                // NullPointerException here.
                return ((Boolean) proxyMoreArgs.result).booleanValue();
            }
        }
        // Without interception the cache lookup is answered entirely by the default
        // implementation.
        return ICustomizer.CustomizerDefaults.hasDefaultCacheEntry(this, str, str2);
    }

    @Override
    public ImageLoaderProvider getAdapterFactory() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && ((switches[175] >> 7) & 1) > 0) {
            SwordProxyResult proxyOneArg = SwordProxy.proxyOneArg(null, this, 1408);
            if (proxyOneArg.isSupported) {
                // When the bit is set and the proxy supports the call, its ImageLoaderProvider
                // replaces the default adapter factory.
                return (ImageLoaderProvider) proxyOneArg.result;
            }
        }
        return ICustomizer.CustomizerDefaults.defaultAdapterFactory(this);
    }
}
