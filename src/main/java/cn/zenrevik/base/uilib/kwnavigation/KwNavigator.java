package cn.zenrevik.base.uilib.kwnavigation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.FragmentNavigator;

import app.customizer.CustomizerProvider;

/**
 * The fragment navigator of the app's pages: before a page opens, the customizer is told which
 * page it is and which page it comes from.
 */
@Navigator.Name("fragment")
public class KwNavigator extends FragmentNavigator {

    private final FragmentManager fragmentManager;

    public KwNavigator(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.fragmentManager = manager;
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
        Fragment current = fragmentManager.getPrimaryNavigationFragment();
        if (current != null && destination instanceof NavDestination2) {
            CustomizerProvider.instance.navigateTo((NavDestination2) destination, args,
                    navOptions, navigatorExtras, current);
        }
        return super.navigate(destination, args, navOptions, navigatorExtras);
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
