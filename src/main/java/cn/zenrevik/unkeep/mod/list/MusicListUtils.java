package cn.zenrevik.unkeep.mod.list;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;

/** Rules of what may be done to a list's songs. */
public final class MusicListUtils {
    private MusicListUtils() {
    }

    /** Whether songs are deleted from the list itself (the user's own lists), rather than only taken off a view. */
    public static boolean isDeletable(MusicList list) {
        if (list == null) {
            return false;
        }
        ListType type = list.getType();
        return type == ListType.LIST_USER_CREATE || type == ListType.LIST_MY_FAVORITE
                || type == ListType.LIST_DEFAULT || type == ListType.LIST_PC_DEFAULT
                || type == ListType.LIST_RECENTLY_PLAY;
    }
}
