/*
 * Fans Android activity and fragment lifecycle events out to one shared list of listeners once
 * register has attached it to the Application. When an activity is created, the event is
 * forwarded, and for a FragmentActivity the fragment callbacks are hooked into its support
 * FragmentManager. That way fragment create/destroy and view create/destroy reach the same
 * listeners. When an activity is destroyed, the event is forwarded first, and then, if the memory
 * config enables it, the leak fixer cleans up that activity and its application context.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lordaren.fireeye.memory.MemoryManager
import leakfix.ActivityLeakFixer

object LifecycleWatcher {
    /**
     * Both callback objects iterate this list on every event, so changing it while an event is
     * being dispatched would make the for loop throw ConcurrentModificationException.
     */
    private val listeners = ArrayList<LifecycleListener>()

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            for (x in listeners) {
                x.onFragmentViewCreated(fm, f, v, savedInstanceState)
            }
        }

        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            for (x in listeners) {
                x.onFragmentViewDestroyed(fm, f)
            }
        }

        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            for (x in listeners) {
                x.onFragmentCreated(fm, f, savedInstanceState)
            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            for (x in listeners) {
                x.onFragmentDestroyed(fm, f)
            }
        }
    }
    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            for (x in listeners) {
                x.onActivityCreated(activity, savedInstanceState)
            }
            // The true flag also covers child fragments nested at any depth, and each created
            // FragmentActivity gets its own registration.
            if ((activity is FragmentActivity)) {
                activity.supportFragmentManager
                    .registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            for (x in listeners) {
                x.onActivityDestroyed(activity)
            }
            // Cleanup runs only after the listeners have seen the destroy, so they receive the
            // activity before its fields, handlers and application context are cleared.
            if (MemoryManager.config.enableFixActivityLeak) {
                ActivityLeakFixer.clearFields(activity)
                ActivityLeakFixer.clearHandlers(activity)
                ActivityLeakFixer.clearAppContext(activity.applicationContext)
            }
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

    }

    /**
     * Activities created before this call are never seen, so they get no forwarded events and no
     * fragment callbacks.
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(activityCallbacks)
    }
}
