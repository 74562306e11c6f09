/*
 * Wraps the album read from a navigation bundle. fromBundle is the only way to build one, and it
 * rejects a missing album, so getAlbumInfo never returns null.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import cn.zenrevik.base.bean.quku.AlbumInfo;

/**
 * The album an album page was opened with, under "album".
 */
public class AlbumMusicFragmentArgs implements NavArgs {

    private final AlbumInfo albumInfo;

    private AlbumMusicFragmentArgs(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    /**
     * Throws when the bundle holds no album.
     */
    @NonNull
    public static AlbumMusicFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // The bundle's class loader is set before reading so that the serialized AlbumInfo class
        // can be resolved.
        bundle.setClassLoader(AlbumMusicFragmentArgs.class.getClassLoader());
        AlbumInfo albumInfo = (AlbumInfo) bundle.getSerializable("album");
        if (albumInfo == null) {
            throw new IllegalArgumentException("Required argument \"album\" is missing");
        }
        return new AlbumMusicFragmentArgs(albumInfo);
    }

    public AlbumInfo getAlbumInfo() {
        return albumInfo;
    }
}
