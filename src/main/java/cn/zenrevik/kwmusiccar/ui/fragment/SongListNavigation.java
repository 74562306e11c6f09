package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cn.zenrevik.base.bean.quku.AlbumInfo;
import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.kwmusiccar.ui.bean.KwMusic;
import cn.zenrevik.statistics.SourceType;

/**
 * Directions from the search results: to a song list's songs, to an album's songs, and to the MV
 * player with a video list (the arguments under the keys those screens read).
 */
public class SongListNavigation {

    @NonNull
    public static NavDirections forSongList(SongListInfo info, String title, SourceType sourceType) {
        Bundle args = BaseFragment.buildArguments(title, sourceType);
        args.putSerializable("key_songlist_info", info);
        return new PlayDirection(R.id.songListDetailFragment, args);
    }

    @NonNull
    public static NavDirections forAlbum(AlbumInfo albumInfo) {
        Bundle args = new Bundle();
        args.putSerializable("key_songlist_info", albumInfo);
        return new PlayDirection(R.id.albumMusicFragment, args);
    }

    @NonNull
    public static NavDirections forMusic(KwMusic music) {
        return actionPlay(music);
    }

    @NonNull
    public static PlayDirection actionPlay(KwMusic music) {
        Bundle args = new Bundle();
        args.putSerializable("kwmusic", music);
        return new PlayDirection(R.id.mvFragment, args);
    }

    /** A navigation to one destination with its arguments. */
    public static class PlayDirection implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        PlayDirection(int actionId, Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return this.actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return this.arguments;
        }
    }
}
