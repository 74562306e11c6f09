/*
 * Builds the navigation step from an album page to an artist page. actionToArtist wraps the
 * artist, and the returned NavDirections gives the destination id and a bundle holding the artist
 * under "artistInfo", the same key ArtistListFragment.openArtist uses.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.kwmusic.car.R;

/**
 * From an album page to its artist's page, with the argument ArtistMusicFragmentArgs reads.
 */
public class AlbumMusicFragmentDirections {

    @NonNull
    public static ActionToArtist actionToArtist(@NonNull ArtistInfo artistInfo) {
        return new ActionToArtist(artistInfo);
    }

    public static class ActionToArtist implements NavDirections {
        private final ArtistInfo artistInfo;

        ActionToArtist(ArtistInfo artistInfo) {
            this.artistInfo = artistInfo;
        }

        @Override
        public int getActionId() {
            return R.id.artistMusicFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A fresh bundle is built on every call.
            Bundle bundle = new Bundle();
            bundle.putSerializable("artistInfo", artistInfo);
            return bundle;
        }
    }
}
