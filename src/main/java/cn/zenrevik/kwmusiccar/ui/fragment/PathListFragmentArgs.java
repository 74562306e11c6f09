/*
 * Wraps a navigation bundle and reads the title, category id and path under the keys
 * PathListFragmentDirections defines. A null bundle is replaced by an empty one, so the getters
 * return null or 0 instead of throwing.
 */
package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The arguments of a local folder page, as PathListFragmentDirections.actionToPathList puts them.
 */
public class PathListFragmentArgs implements NavArgs {

    private final Bundle args;

    private PathListFragmentArgs(Bundle args) {
        this.args = args;
    }

    @NonNull
    public static PathListFragmentArgs fromBundle(Bundle bundle) {
        return new PathListFragmentArgs(bundle == null ? new Bundle() : bundle);
    }

    public String getTitle() {
        return args.getString(PathListFragmentDirections.KEY_TITLE);
    }

    public int getCategoryId() {
        // Returns 0 when the key is absent.
        return args.getInt(PathListFragmentDirections.KEY_CATEGORY_ID);
    }

    public String getPath() {
        return args.getString(PathListFragmentDirections.KEY_PATH);
    }
}
