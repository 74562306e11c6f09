/*
 * Reads the required "categoryList" entry of a navigation bundle into an immutable holder. A
 * bundle without that entry is rejected.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import cn.zenrevik.kwmusiccar.ui.bean.SongListTypeDetailData;

/**
 * The song-list categories a classified song-list page was opened with, under "categoryList".
 */
public class ClassifiedSongListFragmentArgs implements NavArgs {

    private final SongListTypeDetailData songListTypeDetail;

    private ClassifiedSongListFragmentArgs(SongListTypeDetailData songListTypeDetail) {
        this.songListTypeDetail = songListTypeDetail;
    }

    @NonNull
    public static ClassifiedSongListFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Setting the class loader lets the app's Serializable class be read back from a bundle
        // that was parcelled.
        bundle.setClassLoader(ClassifiedSongListFragmentArgs.class.getClassLoader());
        SongListTypeDetailData detail = (SongListTypeDetailData) bundle.getSerializable("categoryList");
        // A missing or null entry throws instead of building args around null, so
        // getSongListTypeDetail never returns null.
        if (detail == null) {
            throw new IllegalArgumentException("Required argument \"categoryList\" is missing");
        }
        return new ClassifiedSongListFragmentArgs(detail);
    }

    public SongListTypeDetailData getSongListTypeDetail() {
        return songListTypeDetail;
    }
}
