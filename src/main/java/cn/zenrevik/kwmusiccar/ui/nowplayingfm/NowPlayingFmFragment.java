package cn.zenrevik.kwmusiccar.ui.nowplayingfm;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.nowplaying.NowPlayingFragment;
import cn.zenrevik.kwmusiccar.util.NavigationUtil;

/**
 * The now-playing page of an FM station (play type 5): the player page, shown for the station
 * that plays.
 */
public class NowPlayingFmFragment extends NowPlayingFragment {

    public static void navigateToNowPlayingFm(NavController controller) {
        if (controller != null && (controller.getCurrentDestination() == null
                || controller.getCurrentDestination().getId() != R.id.nowPlayingFmFragment)) {
            NavigationUtil.navigate(controller, R.id.nowPlayingFmFragment, null, null);
        }
    }

    public static void openNowPlaying(View view) {
        navigateToNowPlayingFm(Navigation.findNavController(view));
    }
}
