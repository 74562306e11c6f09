package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.zenrevik.kwmusiccar.ui.bean.MusicListPreferences;

/**
 * The song list inside an album page. It takes the album page's arguments (the album, the deep
 * theme, whether to play at once and from which song) and shows them as a MusicListDetailFragment.
 */
public class AlbumSongListFragment extends MusicListDetailFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && !args.containsKey(INFO_KEY)) {
            args.putSerializable(INFO_KEY, args.getSerializable(AlbumMusicFragment.KEY_SONGLIST_INFO));
            MusicListPreferences preferences = new MusicListPreferences()
                    .setEnabled(args.getBoolean(AlbumMusicFragment.KEY_ALWAYS_DEEP))
                    .setSortOrder(args.getInt(AlbumMusicFragment.KEY_ALBUM_ID));
            args.putParcelable(ARGS_KEY, preferences);
            args.putBoolean("key_autoS_play", args.getBoolean(AlbumMusicFragment.KEY_ALBUM_AUTOPLAY));
        }
        super.onCreate(savedInstanceState);
    }
}
