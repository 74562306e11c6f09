/*
 * Reads the required song-sheet category out of a navigation bundle into an immutable holder, and
 * refuses bundles that lack it.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import cn.zenrevik.base.bean.quku.CategoryListInfo;

/**
 * The song-sheet category a song-sheet page was opened with, under "categoryListInfo".
 */
public class SongSheetFragmentArgs implements NavArgs {

    private final CategoryListInfo categoryInfo;

    private SongSheetFragmentArgs(CategoryListInfo categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    @NonNull
    public static SongSheetFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Set before reading so that the category's class resolves when the bundle was restored
        // from a parcel.
        bundle.setClassLoader(SongSheetFragmentArgs.class.getClassLoader());
        CategoryListInfo categoryInfo = (CategoryListInfo) bundle.getSerializable("categoryListInfo");
        // A missing key, or one stored as null, fails here rather than later inside the page.
        if (categoryInfo == null) {
            throw new IllegalArgumentException("Required argument \"categoryListInfo\" is missing");
        }
        return new SongSheetFragmentArgs(categoryInfo);
    }

    public CategoryListInfo getCategoryInfo() {
        return categoryInfo;
    }
}
