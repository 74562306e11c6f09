/*
 * Builds navigation actions to two destinations: the folder page and the local song-list page.
 * Each action copies its parameters into a private bundle when it is constructed. getArguments
 * hands out a new copy each time, so changing the returned bundle does not change the action. The
 * key constants are package-private and shared with the argument readers, so renaming one here
 * changes what those readers find.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.statistics.SourceType;

/**
 * Directions into the local music pages: a folder's sub-lists (PathListFragment, read by
 * PathListFragmentArgs) and one list's songs (LocalMusicListFragment, read by FragmentArgs).
 */
public class PathListFragmentDirections {

    /**
     * KEY_PAGE_NAME and KEY_PAGE_PATH equal the literal "keyPageName" and "keyPagePath" strings
     * that SearchResultFragment writes.
     */
    static final String KEY_TITLE = "title";
    static final String KEY_CATEGORY_ID = "categoryId";
    static final String KEY_PATH = "path";
    static final String KEY_TYPE = "type";
    static final String KEY_INDEX = "index";
    static final String KEY_PAGE_NAME = "keyPageName";
    static final String KEY_PAGE_PATH = "keyPagePath";

    @NonNull
    public static ActionToPathList actionToPathList(int categoryId, String path, String title, String pageName,
                                                    SourceType sourceType) {
        return new ActionToPathList(categoryId, path, title, pageName, sourceType);
    }

    @NonNull
    public static ActionToMusicList actionToMusicList(int type, int index, String title, String pageName,
                                                      SourceType sourceType, boolean clearMusicTag) {
        return new ActionToMusicList(type, index, title, pageName, sourceType, clearMusicTag);
    }

    public static class ActionToPathList implements NavDirections {
        private final Bundle args = new Bundle();

        ActionToPathList(int categoryId, String path, String title, String pageName, SourceType sourceType) {
            args.putInt(KEY_CATEGORY_ID, categoryId);
            args.putString(KEY_PATH, path);
            args.putString(KEY_TITLE, title);
            args.putString(KEY_PAGE_NAME, pageName);
            args.putSerializable(KEY_PAGE_PATH, sourceType);
        }

        @Override
        public int getActionId() {
            // The action id is the destination's own id.
            return R.id.pathListFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A copy, so callers cannot change the stored arguments.
            return new Bundle(args);
        }
    }

    public static class ActionToMusicList implements NavDirections {
        private final Bundle args = new Bundle();

        ActionToMusicList(int type, int index, String title, String pageName, SourceType sourceType,
                          boolean clearMusicTag) {
            args.putInt(KEY_TYPE, type);
            args.putInt(KEY_INDEX, index);
            args.putString(KEY_TITLE, title);
            args.putString(KEY_PAGE_NAME, pageName);
            args.putSerializable(KEY_PAGE_PATH, sourceType);
            // Stored under a literal key. FragmentArgs has no getter for it.
            args.putBoolean("clearMusicTag", clearMusicTag);
        }

        @Override
        public int getActionId() {
            return R.id.localMusicListFragment;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A copy, so callers cannot change the stored arguments.
            return new Bundle(args);
        }
    }
}
