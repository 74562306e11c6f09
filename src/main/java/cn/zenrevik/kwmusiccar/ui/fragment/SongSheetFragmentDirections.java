/*
 * Packs a song list, a page name and a source type into a bundle and pairs it with the song-list
 * detail destination, so a song-sheet page can navigate there.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.statistics.SourceType;

/**
 * From a song-sheet page to one song list's page, with the arguments SongListDetailFragment reads.
 */
public class SongSheetFragmentDirections {

    @NonNull
    public static ActionToSongList actionToSongList(@NonNull SongListInfo songListInfo, String pageName,
                                                    SourceType sourceType) {
        return new ActionToSongList(songListInfo, pageName, sourceType);
    }

    public static class ActionToSongList implements NavDirections {
        private final Bundle args = new Bundle();

        ActionToSongList(SongListInfo songListInfo, String pageName, SourceType sourceType) {
            args.putSerializable(SongListDetailFragment.SONGLIST_INFO_KEY, songListInfo);
            // The page name and the source type travel under keys of their own, next to the song
            // list; the source type is stored as a Serializable.
            args.putString("keyPageName", pageName);
            args.putSerializable("keyPagePath", sourceType);
        }

        @Override
        public int getActionId() {
            return R.id.songListDetailFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A fresh copy on each call, so a caller that edits the returned bundle leaves the
            // stored arguments unchanged for the next navigation.
            return new Bundle(args);
        }
    }
}
