/*
 * Tracks whether the app is in the foreground by listening to Android activity lifecycle
 * callbacks, and keeps weak references to created activities. The single shared instance comes
 * from getInstance and is hooked into the Application by register. After that, started and stopped
 * callbacks move a counter, and its steps between zero and one set the foreground flag, log it and
 * report it to OpenStatistics. Several methods first test a SwordSwitches bit and, when SwordProxy
 * reports the call supported, return its result instead of running their own body.
 */
package cn.zenrevik.kwmusiccar.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.open.OpenStatistics;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class AppActivityManager implements Application.ActivityLifecycleCallbacks {
    private final static String tag = "AppActivityManager";

    /**
     * Activities between onActivityStarted and onActivityStopped; zero means none is visible, so
     * the app counts as background.
     */
    private int startedCount = 0;
    /**
     * Newest first, because push adds at the head; weak references keep this list from holding a
     * finished activity alive.
     */
    private final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();
    private boolean foreground;

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[675] >> 2 & 1) > 0) {
            SwordProxyResult r = SwordProxy.proxyOneArg(null,null,5403);
            if (r.isSupported) {
                return (AppActivityManager) r.result;
            }
        }
        
        // The holder class is initialised on first access, so the instance is created lazily and
        // the JVM creates it once.
        return SingletonHolder.instance;
    }

    private void onForegroundChanged(boolean foreground) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[677] >> 6 & 1) > 0) {
             if (SwordProxy.proxyOneArg(foreground,this,5423).isSupported) {
                 return;
            }
        }
        
        Logger2.log(tag, "onAppForegroundStatusChanged foreground : " + foreground);
        this.foreground = foreground;
        OpenStatistics.onAppForegroundChanged(foreground);
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Callbacks arrive only after this call, so activities started earlier are never counted; call
     * it before any activity starts.
     */
    public void register(Application application) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[676] >> 0 & 1) > 0) {
            if (SwordProxy.proxyOneArg(application,this,5409).isSupported) {
                return;
            }
        }
        
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[678] >> 1 & 1) > 0) {
             if (SwordProxy.proxyMoreArgs(new Object[]{activity,bundle},this,5426).isSupported) {
                 return;
            }
        }
        
        Logger2.log(tag, "onActivityCreated : " + activity.getClass().getName());
        activities.push(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[678] >> 2 & 1) > 0) {
            if (SwordProxy.proxyOneArg(activity,this,5427).isSupported) {
                return;
            }
        }
        
        Logger2.log(tag, "onActivityStarted : " + activity.getClass().getName());
        // Only the step from 0 to 1 reports foreground: if A starts and then B starts, A fires
        // onForegroundChanged(true) and B only raises the count to 2.
        if (startedCount == 0) {
            onForegroundChanged(true);
        }
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[679] >> 1 & 1) > 0) {
             if (SwordProxy.proxyOneArg(activity,this,5434).isSupported) {
                 return;
            }
        }
        
        // Decrement, then test, so only the last stop reports background: from 2, stopping A
        // leaves 1, and stopping B reaches 0 and fires onForegroundChanged(false).
        if (--startedCount == 0) {
            onForegroundChanged(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (SwordSwitches.switches1 != null && (SwordSwitches.switches1[680] >> 3 & 1) > 0) {
            if (SwordProxy.proxyOneArg(activity,this,5444).isSupported) {
                return;
            }
        }
        
        Logger2.log(tag, "onActivityDestroyed : " + activity.getClass().getName());
        // Entries match by reference; an entry whose activity was already collected yields null
        // from get() and is left in place.
        Iterator<WeakReference<Activity>> i = activities.iterator();
        while (i.hasNext()) {
            Activity a = i.next().get();
            if (a == activity) {
                i.remove();
            }
        }
    }

    private static class SingletonHolder {
        private static final AppActivityManager instance = new AppActivityManager();
    }
}
