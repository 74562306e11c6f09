package cn.zenrevik.base.bean;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** Kinds of song lists. Each kind has an id and the name its list is stored and found under. */
public enum ListType {
    LIST_DEFAULT(0, "默认列表"),
    LIST_PC_DEFAULT(1, "pc.default"),
    LIST_MY_FAVORITE(2, "我喜欢听"),
    LIST_USER_CREATE(3, "user.create"),
    LIST_RECENTLY_PLAY(4, "最近播放"),
    LIST_RECENTLY_PLAY_51(5, "51最近播放"),
    LIST_RECENTLY_PLAY_VINYL(6, "黑胶最近播放"),
    LIST_LOCAL_ALL(7, "local.all"),
    LIST_LOCAL_ARTIST(8, "local.artist"),
    LIST_LOCAL_DISK(9, "local.disk"),
    LIST_LOCAL_PATH(10, "local.path"),
    LIST_DOWNLOAD_FINISHED(11, "download.finish"),
    LIST_DOWNLOAD_UNFINISHED(12, "download.unfinish"),
    LIST_DELETE_CACHE(13, "delete.cache"),
    LIST_DELETE_CACHE1(14, "delete.cache1"),
    LIST_DELETE_CACHE2(15, "delete.cache2"),
    LIST_RADIO(16, "list.radio"),
    LIST_TEMPORARY(17, "list.temporary"),
    LIST_ORDER(18, "list.order"),
    LIST_ERROR_TYPE(-1, "list.error");

    /** Lists that belong to the logged-in user; they are replaced when the user changes. */
    public static final Set<ListType> USER_TYPES = Collections.unmodifiableSet(EnumSet.of(
            LIST_MY_FAVORITE, LIST_USER_CREATE, LIST_PC_DEFAULT, LIST_DELETE_CACHE1, LIST_DELETE_CACHE2));
    /** Lists that a login or logout changes. */
    public static final Set<ListType> LOGIN_LIST_TYPES = USER_TYPES;
    /** Lists kept whoever is logged in. */
    public static final Set<ListType> COMMON_TYPES = Collections.unmodifiableSet(EnumSet.complementOf(EnumSet.of(
            LIST_MY_FAVORITE, LIST_USER_CREATE, LIST_PC_DEFAULT, LIST_DELETE_CACHE1, LIST_DELETE_CACHE2, LIST_ERROR_TYPE)));
    /** Kinds of which there is at most one list. */
    public static final Set<ListType> UNIQUE_TYPES = Collections.unmodifiableSet(EnumSet.complementOf(EnumSet.of(
            LIST_USER_CREATE, LIST_DELETE_CACHE, LIST_DELETE_CACHE1, LIST_DELETE_CACHE2, LIST_ERROR_TYPE)));

    private final int id;
    private final String name;

    ListType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return name;
    }

    public String getKey() {
        return name;
    }

    /** How many songs a list of this kind may hold: the local and download lists have no limit. */
    public int getMaxCount() {
        switch (this) {
            case LIST_LOCAL_ALL:
            case LIST_LOCAL_ARTIST:
            case LIST_LOCAL_DISK:
            case LIST_LOCAL_PATH:
            case LIST_DOWNLOAD_FINISHED:
            case LIST_DOWNLOAD_UNFINISHED:
                return Integer.MAX_VALUE;
            default:
                return 1000;
        }
    }
}
