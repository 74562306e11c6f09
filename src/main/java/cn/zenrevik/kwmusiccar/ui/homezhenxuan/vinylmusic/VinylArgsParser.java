/*
 * Builds the page arguments from a navigation bundle. A null bundle or a missing entry gives a
 * parser whose album is null. The bundle's class loader is set to this class's loader before the
 * serializable album is read from it.
 */
package cn.zenrevik.kwmusiccar.ui.homezhenxuan.vinylmusic;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import cn.zenrevik.base.bean.vinylquku.VinylAlbumInfo;

/**
 * The vinyl album a vinyl album page was opened with, under "album".
 */
public class VinylArgsParser implements NavArgs {

    private final VinylAlbumInfo albumInfo;

    private VinylArgsParser(VinylAlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    @NonNull
    public static VinylArgsParser fromBundle(Bundle bundle) {
        VinylAlbumInfo albumInfo = null;
        if (bundle != null) {
            bundle.setClassLoader(VinylArgsParser.class.getClassLoader());
            albumInfo = (VinylAlbumInfo) bundle.getSerializable("album");
        }
        return new VinylArgsParser(albumInfo);
    }

    public VinylAlbumInfo getAlbumInfo() {
        return albumInfo;
    }
}
