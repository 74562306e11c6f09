package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The arguments of a local music list page, as PathListFragmentDirections.actionToMusicList puts
 * them: the list type and the list's index among the lists of that type.
 */
public class FragmentArgs implements NavArgs {

    private final Bundle args;

    private FragmentArgs(Bundle args) {
        this.args = args;
    }

    @NonNull
    public static FragmentArgs fromBundle(Bundle bundle) {
        return new FragmentArgs(bundle == null ? new Bundle() : bundle);
    }

    public String getTitle() {
        return args.getString(PathListFragmentDirections.KEY_TITLE);
    }

    public int getType() {
        return args.getInt(PathListFragmentDirections.KEY_TYPE);
    }

    public int getIndex() {
        return args.getInt(PathListFragmentDirections.KEY_INDEX);
    }
}
