package cn.zenrevik.kwmusiccar.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * The arguments of the batch operation page, as LocalMusicListDirections puts them: the list type
 * ("type") and the list's index ("pos").
 */
public class LyricsBundle implements NavArgs {

    private final int type;
    private final int index;

    private LyricsBundle(int type, int index) {
        this.type = type;
        this.index = index;
    }

    @NonNull
    public static LyricsBundle fromBundle(Bundle bundle) {
        return bundle == null ? new LyricsBundle(0, 0) : new LyricsBundle(bundle.getInt("type"), bundle.getInt("pos"));
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
