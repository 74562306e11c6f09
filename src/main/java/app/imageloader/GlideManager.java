/*
 * Wraps Glide for the app. It builds request options whose timeout depends on a level, creates
 * KwRequestManager wrappers scoped to an activity, fragment, view or context, and measures, clears
 * and trims Glide's caches. Cache size is summed from the internal and external
 * image_manager_disk_cache folders. By the code, clearCache empties the memory cache, while
 * clearMemoryCache empties the disk cache on a KwThreadPool job. Memory and trim calls get Glide
 * through getGlide, which returns null when Glide fails to initialize, so those calls then do
 * nothing.
 */
package app.imageloader;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.base.imageloader.glide.KwRequestManager;
import cn.zenrevik.base.imageloader.glide.KwRequestOptions;
import cn.zenrevik.base.thread.KwThreadPool;
import cn.zenrevik.base.util.FileUtils;
import cn.zenrevik.kwmusiccar.KwApp;

import com.bumptech.glide.Glide;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;

// Each method first lets an enabled SwordProxy patch supply its result.
public class GlideManager {
    /**
     * Built lazily by getDivider on its first unpatched call and reused afterwards.
     */
    private static RoundedCornersTransformation cachedDivider;

    public static void init(Context context) {
    }

    public static RoundedCornersTransformation getDivider() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[29] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg((Object)null, (Object)null, 240);
            if (result.isSupported) {
                return (RoundedCornersTransformation)result.result;
            }
        }

        if (cachedDivider == null) {
            cachedDivider = new RoundedCornersTransformation() {
                @Override
                public int getCornerRadius(int radius, int orientation) {
                    // Integer division, so a radius of 25 gives 2 and anything under 10 gives 0;
                    // orientation does not affect the result.
                    return radius / 10;
                }
            };
        }

        return cachedDivider;
    }

    public static long getCacheSize(Context context) {
        byte[] switches = SwordSwitches.switches1;
        long total;
        if (switches != null && (switches[51] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, (Object)null, 416);
            if (result.isSupported) {
                // The patch's result is unboxed from Long, so a null result would throw
                // NullPointerException.
                total = (Long)result.result;
                return total;
            }
        }

        // Glide's default disk cache folder name is checked under both cache roots, and the two
        // sizes are added.
        File file = new File(context.getCacheDir() + "/image_manager_disk_cache");
        long size = 0L + FileUtils.getFileSize(file);
        file = new File(context.getExternalCacheDir() + "/image_manager_disk_cache");
        total = size + FileUtils.getFileSize(file);
        return total;
    }

    public static void clearCache(Context context) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[46] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, (Object)null, 376);
            if (result.isSupported) {
                return;
            }
        }

        // Clears only Glide's in-memory cache; disk entries are cleared through clearMemoryCache.
        // A null Glide makes this a no-op.
        Glide glide = getGlide(context);
        if (glide != null) {
            glide.clearMemory();
        }

    }

    public static void clearMemoryCache(final Context context) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[51] >> 4 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, (Object)null, 413);
            if (result.isSupported) {
                return;
            }
        }

        // Glide requires clearDiskCache to run off the main thread, so the work is posted as an
        // IMMEDIATELY job. The Runnable keeps context until it runs.
        KwThreadPool.runJob(KwThreadPool.JobType.IMMEDIATELY, new Runnable() {
            @Override
            public void run() {
                byte[] innerSwitches = SwordSwitches.switches1;
                if (innerSwitches != null && (innerSwitches[24] >> 2 & 1) > 0) {
                    // Unlike the outer checks, this patch receives the Runnable itself as the
                    // second argument.
                    SwordProxyResult innerResult = SwordProxy.proxyOneArg((Object)null, this, 195);
                    if (innerResult.isSupported) {
                        return;
                    }
                }

                // Calls Glide.get directly rather than getGlide, so an initialization failure is
                // thrown inside the job instead of being swallowed.
                Glide.get(context).clearDiskCache();
            }
        });
    }

    public static void handleTrimMemory(Context context, int level) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[50] >> 0 & 1) > 0) {
            Object[] args = new Object[]{context, level};
            SwordProxyResult result = SwordProxy.proxyMoreArgs(args, (Object)null, 401);
            if (result.isSupported) {
                return;
            }
        }

        Glide glide = getGlide(context);
        if (glide != null) {
            // The framework trim level is passed through unchanged, and Glide trims its memory
            // caches according to it.
            glide.onTrimMemory(level);
        }

    }

    public static void handleLowMemory(Context context) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[49] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, (Object)null, 396);
            if (result.isSupported) {
                return;
            }
        }

        Glide glide = getGlide(context);
        if (glide != null) {
            glide.onLowMemory();
        }

    }

    private static Glide getGlide(Context context) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[47] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, (Object)null, 382);
            if (result.isSupported) {
                return (Glide)result.result;
            }
        }

        Glide glide = null;

        try {
            // Any exception here is only recorded in its own stack trace, and null is returned.
            // Each caller in this class checks for null before use.
            glide = Glide.get(context);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        return glide;
    }

    public static KwRequestOptions getDefaultOptions() {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[44] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg((Object)null, (Object)null, 359);
            if (result.isSupported) {
                return (KwRequestOptions)result.result;
            }
        }

        // Level 3 maps to a timeout of 160 in getOptions.
        return getOptions(3);
    }

    public static KwRequestOptions getOptions(int optionLevel) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[45] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(optionLevel, (Object)null, 364);
            if (result.isSupported) {
                return (KwRequestOptions)result.result;
            }
        }

        KwRequestOptions options = new KwRequestOptions();
        int connectTimeout = -1;
        // Levels 1 to 4 give falling timeouts of 1000, 240, 160 and 100. Any other level leaves
        // -1, so setTimeout is skipped and the options keep their defaults.
        switch(optionLevel) {
            case 1:
                connectTimeout = 1000;
                break;
            case 2:
                connectTimeout = 240;
                break;
            case 3:
                connectTimeout = 160;
                break;
            case 4:
                connectTimeout = 100;
        }

        if (connectTimeout != -1) {
            options.setTimeout(connectTimeout);
        }

        return options;
    }

    @NonNull
    public static KwRequestManager getActivityManager(@NonNull Activity activity) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[39] >> 6 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(activity, (Object)null, 319);
            if (result.isSupported) {
                return (KwRequestManager)result.result;
            }
        }

        // Glide refuses to start loads for a destroyed activity, so the application context is
        // used instead, tying requests to the app's lifecycle.
        return activity.isDestroyed() ? new KwRequestManager(Glide.with(KwApp.getAppContext())) : new KwRequestManager(Glide.with(activity));
    }

    @NonNull
    public static KwRequestManager getContextManager(Context context) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[38] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(context, (Object)null, 310);
            if (result.isSupported) {
                return (KwRequestManager)result.result;
            }
        }

        // FragmentActivity is a subclass of Activity, so it must be tested first to reach its own
        // variant. Any other context, such as the application, goes straight to
        // Glide.with(context).
        if (context instanceof FragmentActivity) {
            return getFragmentActivityManager((FragmentActivity)context);
        } else {
            return (KwRequestManager)(context instanceof Activity ? getActivityManager((Activity)context) : new KwRequestManager(Glide.with(context)));
        }
    }

    @NonNull
    public static KwRequestManager getViewManager(@NonNull View view) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[43] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(view, (Object)null, 352);
            if (result.isSupported) {
                return (KwRequestManager)result.result;
            }
        }

        // Glide resolves the owning fragment or activity from the view's context.
        return new KwRequestManager(Glide.with(view));
    }

    @NonNull
    public static KwRequestManager getFragmentManager(@NonNull Fragment fragment) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[41] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(fragment, (Object)null, 336);
            if (result.isSupported) {
                return (KwRequestManager)result.result;
            }
        }

        // Although the parameter is marked @NonNull, a null fragment is handled by falling back to
        // the application context.
        return fragment == null ? new KwRequestManager(Glide.with(KwApp.getAppContext())) : new KwRequestManager(Glide.with(fragment));
    }

    @NonNull
    public static KwRequestManager getFragmentActivityManager(@NonNull FragmentActivity fragmentActivity) {
        byte[] switches = SwordSwitches.switches1;
        if (switches != null && (switches[40] >> 5 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(fragmentActivity, (Object)null, 326);
            if (result.isSupported) {
                return (KwRequestManager)result.result;
            }
        }

        // Same destroyed-check fallback as getActivityManager, so loads never target a finished
        // activity.
        return fragmentActivity.isDestroyed() ? new KwRequestManager(Glide.with(KwApp.getAppContext())) : new KwRequestManager(Glide.with(fragmentActivity));
    }
}
