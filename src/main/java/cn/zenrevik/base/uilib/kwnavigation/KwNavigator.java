/*
 * Keeps its own stack of destination ids alongside the FragmentManager. navigate first reports the
 * move to the customizer, then adds the new page's fragment, hides the current one and records a
 * back stack entry. popBackStack pops that entry and removes the top id. Each page is named
 * "position-id", and that name is both its fragment tag and its back stack name, so the deque and
 * the FragmentManager entries must change together.
 */
package cn.zenrevik.base.uilib.kwnavigation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import app.customizer.CustomizerProvider;

import java.util.ArrayDeque;

/**
 * The fragment navigator of the app's pages: before a page opens, the customizer is told which
 * page it is and which page it comes from. A page that opens is added over the one below, which
 * stays hidden with its view (the pages load once, and their onHiddenChanged shows them again on
 * the way back); the back stack is kept as FragmentNavigator keeps it.
 */
@Navigator.Name("fragment")
public class KwNavigator extends FragmentNavigator {

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Destination ids from the first page to the top; the size is the position of the top page.
     */
    private final ArrayDeque<Integer> backStack = new ArrayDeque<>();

    public KwNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
    }

    @NonNull
    @Override
    public Destination createDestination() {
        return new NavDestination2(this);
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // The primary navigation fragment is the page now shown; for the first page there is none,
        // so the customizer is not told.
        Fragment current = fragmentManager.getPrimaryNavigationFragment();
        if (current != null && destination instanceof NavDestination2) {
            CustomizerProvider.instance.navigateTo((NavDestination2) destination, args,
                    navOptions, navigatorExtras, current);
        }
        // Committing after the state is saved would throw, so the navigation is dropped and
        // nothing is recorded.
        if (fragmentManager.isStateSaved()) {
            return null;
        }
        String className = destination.getClassName();
        // A class name starting with a dot is relative to the app package.
        if (className.charAt(0) == '.') {
            className = context.getPackageName() + className;
        }
        Fragment frag = instantiateFragment(context, fragmentManager, className, args);
        frag.setArguments(args);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // -1 means an animation is unset; when any is set, Math.max turns the unset ones into 0,
        // which means no animation.
        if (navOptions != null && (navOptions.getEnterAnim() != -1 || navOptions.getExitAnim() != -1
                || navOptions.getPopEnterAnim() != -1 || navOptions.getPopExitAnim() != -1)) {
            ft.setCustomAnimations(Math.max(navOptions.getEnterAnim(), 0), Math.max(navOptions.getExitAnim(), 0),
                    Math.max(navOptions.getPopEnterAnim(), 0), Math.max(navOptions.getPopExitAnim(), 0));
        }
        int destId = destination.getId();
        int size = backStack.size();
        // Example: with backStack [A, B] and B opened again with launchSingleTop, size is 2,
        // position is 2 and the entry is "2-B", the same name as the page it replaces.
        boolean singleTop = navOptions != null && size > 0 && navOptions.shouldLaunchSingleTop()
                && backStack.peekLast() == destId;
        int position = singleTop ? size : size + 1;
        String entry = position + "-" + destId;
        if (singleTop && size == 1) {
            // the start page is replaced
            ft.remove(fragmentManager.findFragmentByTag(name(1)));
        } else if (singleTop) {
            // the page on top leaves the back stack; the one under it stays hidden
            fragmentManager.popBackStack(name(size), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // Popping the old top's entry undoes its hide of the page below, so this transaction,
            // queued after the pop, hides that page again.
            ft.hide(fragmentManager.findFragmentByTag(name(size - 1)));
        } else if (size > 0) {
            ft.hide(fragmentManager.findFragmentByTag(name(size)));
        }
        ft.add(containerId, frag, entry);
        ft.setPrimaryNavigationFragment(frag);
        // The first page gets no back stack entry, so FragmentManager pops never take it away.
        if (position > 1) {
            ft.addToBackStack(entry);
        }
        ft.setReorderingAllowed(true);
        ft.commit();
        // A single-top navigation leaves backStack unchanged, since the new page takes the old
        // one's position and id.
        if (singleTop) {
            return null;
        }
        backStack.add(destId);
        return destination;
    }

    /** The back stack name (and fragment tag) of the page at the position (from 1) of backStack. */
    private String name(int position) {
        // position runs from 1 to backStack.size(); the deque is copied to an array on each call.
        return position + "-" + backStack.toArray(new Integer[0])[position - 1];
    }

    @Override
    public boolean popBackStack() {
        if (backStack.isEmpty() || fragmentManager.isStateSaved()) {
            return false;
        }
        // Popping the top entry inclusively undoes its add and the hide of the page under it, so
        // that page shows again.
        fragmentManager.popBackStack(name(backStack.size()), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        backStack.removeLast();
        return true;
    }

    @Nullable
    @Override
    public Bundle onSaveState() {
        Bundle b = new Bundle();
        int[] ids = new int[backStack.size()];
        int index = 0;
        for (Integer id : backStack) {
            ids[index++] = id;
        }
        // The ids are stored in stack order, so onRestoreState rebuilds the same names.
        b.putIntArray("backStackIds", ids);
        return b;
    }

    @Override
    public void onRestoreState(@Nullable Bundle savedState) {
        int[] ids = savedState == null ? null : savedState.getIntArray("backStackIds");
        if (ids != null) {
            backStack.clear();
            for (int id : ids) {
                backStack.add(id);
            }
        }
    }

    /** A page of the graph. */
    public static class NavDestination2 extends FragmentNavigator.Destination {

        public NavDestination2(@NonNull NavigatorProvider provider) {
            super(provider);
        }

        public NavDestination2(@NonNull Navigator<? extends Destination> navigator) {
            super(navigator);
        }
    }
}
