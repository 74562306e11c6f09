/*
 * Wraps Jetpack Navigation calls so that a failed navigation is logged through Logger2 instead of
 * crashing. Overloads that take fromId first ask isCurrent and do nothing unless the controller's
 * current destination has that id. Every navigate overload ends in a NavController.navigate call
 * inside a try block. The main screen's controller and its shown page are both reached through
 * MainActivity.getActivity() and its navHostFragment.
 */
package cn.zenrevik.kwmusiccar.util;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.base.uilib.kwnavigation.KwNavHostFragment;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.MainActivity;

/**
 * Opens the app's pages (res/xml/nav_graph.xml). A call that names the page it is made from
 * (fromId) navigates only while that page is the current one, so a second tap on a page that is
 * already leaving opens nothing twice. Pages that cannot be opened are logged, not thrown.
 */
public class NavigationUtil {

    private static final String TAG = "NavigationUtil";

    /**
     * Returns false for a null controller or a graph with no current destination, so guarded calls
     * do nothing before the graph is set. For example, fromId = R.id.mainFragment while another
     * page is on top gives false.
     */
    private static boolean isCurrent(NavController navController, int fromId) {
        if (navController == null) {
            return false;
        }
        NavDestination current = navController.getCurrentDestination();
        return current != null && current.getId() == fromId;
    }

    public static void navigate(NavController navController, int actionId, int fromId) {
        navigate(navController, actionId, null, null, fromId);
    }

    public static void navigate(NavController navController, int actionId, Bundle args, int fromId) {
        navigate(navController, actionId, args, null, fromId);
    }

    public static void navigate(NavController navController, int actionId, Bundle args, NavOptions options, int fromId) {
        if (isCurrent(navController, fromId)) {
            navigate(navController, actionId, args, options);
        }
    }

    /**
     * NavController throws IllegalArgumentException, a RuntimeException, for an action that can't
     * be taken from the current destination. The catch turns that into a log line, and the page
     * simply stays where it is.
     */
    public static void navigate(NavController navController, int actionId, Bundle args, NavOptions options) {
        if (navController == null) {
            return;
        }
        try {
            navController.navigate(actionId, args, options);
        } catch (RuntimeException e) {
            Logger2.e(TAG, "navigate failed: " + e.getMessage());
        }
    }

    public static void navigate(NavController navController, NavDirections directions, int fromId) {
        navigate(navController, directions, null, fromId);
    }

    /**
     * Null directions make this a no-op. Otherwise its action id and arguments are unpacked into
     * the unguarded overload above.
     */
    public static void navigate(NavController navController, NavDirections directions, NavOptions options, int fromId) {
        if (directions != null && isCurrent(navController, fromId)) {
            navigate(navController, directions.getActionId(), directions.getArguments(), options);
        }
    }

    /**
     * This overload has no fromId check, so it navigates from whatever page is current.
     */
    public static void navigate(Fragment fragment, NavDirections directions) {
        if (fragment == null || directions == null) {
            return;
        }
        navigate(NavHostFragment.findNavController(fragment), directions.getActionId(), directions.getArguments(), null);
    }

    public static void navigate(NavController navController, Uri uri) {
        if (navController == null || uri == null) {
            return;
        }
        try {
            navController.navigate(uri);
        } catch (RuntimeException e) {
            Logger2.e(TAG, "navigate to " + uri + " failed: " + e.getMessage());
        }
    }

    /**
     * Unlike the Uri overload above it, this one is guarded by fromId and also passes options.
     */
    public static void navigate(NavController navController, Uri uri, NavOptions options, int fromId) {
        if (uri == null || !isCurrent(navController, fromId)) {
            return;
        }
        try {
            navController.navigate(uri, options);
        } catch (RuntimeException e) {
            Logger2.e(TAG, "navigate to " + uri + " failed: " + e.getMessage());
        }
    }

    /**
     * Yields null while the activity or its host is absent, so callers must check the result.
     */
    private static NavController mainNavController() {
        MainActivity activity = MainActivity.getActivity();
        KwNavHostFragment host = activity == null ? null : activity.navHostFragment;
        return host == null ? null : host.getNavController();
    }

    /** The page that is shown now, or null before the main screen exists. */
    public static Fragment getCurrentFragment() {
        MainActivity activity = MainActivity.getActivity();
        KwNavHostFragment host = activity == null ? null : activity.navHostFragment;
        // Without the isAdded guard, getChildFragmentManager would be called on a host that is not
        // attached to the activity.
        if (host == null || !host.isAdded()) {
            return null;
        }
        // NavHostFragment marks the page on top of its back stack as the primary navigation
        // fragment.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Closes every page above the main screen. */
    public static void jumpToHomePage() {
        NavController navController = mainNavController();
        if (navController != null) {
            // With inclusive false, mainFragment itself stays on the stack. When mainFragment is
            // not on the back stack, nothing is popped.
            navController.popBackStack(R.id.mainFragment, false);
        }
    }
}
