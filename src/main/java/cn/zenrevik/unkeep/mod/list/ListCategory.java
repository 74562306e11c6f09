package cn.zenrevik.unkeep.mod.list;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;

/** Kinds of lists as the play log tells them apart. */
public final class ListCategory {
    private ListCategory() {
    }

    /** The device's own lists (local, downloaded, recently played, temporary), not a user's or an online one. */
    public static boolean isSpecialList(MusicList list) {
        if (list == null || list.getType() == null) {
            return false;
        }
        switch (list.getType()) {
            case LIST_LOCAL_ALL:
            case LIST_LOCAL_ARTIST:
            case LIST_LOCAL_DISK:
            case LIST_LOCAL_PATH:
            case LIST_DOWNLOAD_FINISHED:
            case LIST_DOWNLOAD_UNFINISHED:
            case LIST_RECENTLY_PLAY:
            case LIST_RECENTLY_PLAY_51:
            case LIST_RECENTLY_PLAY_VINYL:
            case LIST_TEMPORARY:
                return true;
            default:
                return false;
        }
    }
}
