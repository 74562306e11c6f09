/*
 * toArtistDirections wraps an ArtistInfo in ArtistDirections, whose action id names the artist
 * page and whose bundle holds the info as a Parcelable or a Serializable.
 */
package cn.zenrevik.kwmusiccar.ui.nowplaying;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cn.zenrevik.base.bean.quku.ArtistInfo;
import cn.zenrevik.kwmusic.car.R;

import java.io.Serializable;

/**
 * Navigation from the now-playing page: to the artist page of the current song, with the
 * argument that ArtistMusicFragmentArgs reads ("artistInfo").
 */
public class MusicChargeChecker {

    public static ArtistDirections toArtistDirections(@NonNull ArtistInfo artistInfo) {
        return new ArtistDirections(artistInfo);
    }

    public static class ArtistDirections implements NavDirections {
        private final ArtistInfo artistInfo;

        ArtistDirections(ArtistInfo artistInfo) {
            this.artistInfo = artistInfo;
        }

        @Override
        public int getActionId() {
            // NavController accepts a destination id as the action id, so this goes straight to
            // the artist page.
            return R.id.artistMusicFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Parcelable is tried first; otherwise the object is cast to Serializable, which
            // throws ClassCastException for an ArtistInfo that is neither.
            if (artistInfo instanceof Parcelable) {
                bundle.putParcelable("artistInfo", (Parcelable) artistInfo);
            } else {
                bundle.putSerializable("artistInfo", (Serializable) artistInfo);
            }
            return bundle;
        }
    }
}
