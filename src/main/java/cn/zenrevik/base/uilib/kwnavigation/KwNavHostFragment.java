package cn.zenrevik.base.uilib.kwnavigation;

import androidx.annotation.NonNull;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

/**
 * Hosts the app's pages (the navigation graph) and opens them with {@link KwNavigator}.
 */
public class KwNavHostFragment extends NavHostFragment {

    @NonNull
    @Override
    protected Navigator<? extends FragmentNavigator.Destination> createFragmentNavigator() {
        return new KwNavigator(requireContext(), getChildFragmentManager(), getContainerId());
    }

    private int getContainerId() {
        int id = getId();
        // A host added from code has no id of its own; its view holds the pages then.
        return id != 0 && id != android.view.View.NO_ID ? id : androidx.navigation.fragment.R.id.nav_host_fragment_container;
    }
}
