package cn.zenrevik.kwmusiccar.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cn.zenrevik.base.bean.quku.SongListInfo;
import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseFragment;
import cn.zenrevik.statistics.SourceType;

/**
 * The way to a song list's detail page, with the list, the page name and the path it is opened
 * from.
 */
public class SongListDetailFactory {

    public static NavDirections create(SongListInfo info, String name, SourceType sourceType) {
        final Bundle args = BaseFragment.buildArguments(name, sourceType);
        args.putSerializable("key_songlist_info", info);
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.songListDetailFragment;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                return args;
            }
        };
    }
}
