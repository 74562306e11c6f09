/*
 * Holds the list manager's music lists as an ArrayList that load fills from the database and
 * ensureDefaultLists tops up, so each type in DEFAULT_TYPES is present. Lookups by name, type and
 * database id scan the whole list and return the first match. addList uses the name lookup to
 * refuse a second list with the same name. The add and remove methods inherited from ArrayList
 * skip that check.
 */
package app.cloud;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.Logger2;
import cn.zenrevik.unkeep.mod.list.MusicListInner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The lists of the list manager, by name and by type, and their loading from the database.
 */
public class ListSet extends ArrayList<MusicListInner> {
    private static final String TAG = "ListSet";

    /** The device's lists that every start must have (one of each). */
    private static final ListType[] DEFAULT_TYPES = {
            ListType.LIST_DEFAULT,
            ListType.LIST_MY_FAVORITE,
            ListType.LIST_RECENTLY_PLAY,
            ListType.LIST_RECENTLY_PLAY_51,
            ListType.LIST_RECENTLY_PLAY_VINYL,
            ListType.LIST_LOCAL_ALL,
            ListType.LIST_DOWNLOAD_FINISHED,
            ListType.LIST_DOWNLOAD_UNFINISHED,
            ListType.LIST_TEMPORARY,
            ListType.LIST_RADIO
    };

    /** Loads the lists kept for a user (uid 0: no user); withDeviceLists also loads the device's own. */
    public void load(long uid, boolean withDeviceLists) {
        try {
            // loadAll runs before addAll, so if it throws, nothing is added and the error is only
            // logged.
            addAll(MusicListInner.loadAll(uid, withDeviceLists));
        } catch (RuntimeException e) {
            Logger2.error(TAG, "load " + uid, e);
        }
    }

    /** Adds the default lists that are missing. */
    public void ensureDefaultLists(boolean loggedIn) {
        // loggedIn is not read. A missing type gets a new list named after the type, and types
        // already present are left alone, so a second call adds nothing.
        for (ListType type : DEFAULT_TYPES) {
            if (getByType(type) == null) {
                add(new MusicListInner(type, type.getTypeName()));
            }
        }
    }

    public boolean addList(MusicListInner list) {
        if (list == null) {
            return false;
        }
        // A null list or a taken name returns false and leaves the set unchanged.
        boolean conflict = containsName(list.getName());
        if (!conflict) {
            add(list);
        }
        return !conflict;
    }

    public boolean containsName(String name) {
        return getByName(name) != null;
    }

    public MusicListInner getByName(String name) {
        // A null name matches nothing, not even a list whose name is null.
        if (name == null) {
            return null;
        }
        for (MusicListInner l : this) {
            if (name.equals(l.getName())) {
                return l;
            }
        }
        return null;
    }

    public MusicListInner getByType(ListType type) {
        for (MusicListInner l : this) {
            if (l.getType() == type) {
                return l;
            }
        }
        return null;
    }

    public MusicList getById(long id) {
        for (MusicListInner l : this) {
            if (l.getDbId() == id) {
                return l;
            }
        }
        return null;
    }

    public Collection<MusicList> getListsByType(ListType type) {
        List<MusicList> out = new ArrayList<>();
        for (MusicListInner l : this) {
            if (l.getType() == type) {
                out.add(l);
            }
        }
        return out;
    }

    public Collection<MusicListInner> getInnerListsByType(ListType type) {
        List<MusicListInner> out = new ArrayList<>();
        for (MusicListInner l : this) {
            if (l.getType() == type) {
                out.add(l);
            }
        }
        return out;
    }

    /** Every list, whose show names also count as taken. */
    public Collection<MusicListInner> getOtherLists() {
        // The returned collection is a new list, so changing it leaves this set alone, although
        // the list objects are shared.
        return new ArrayList<>(this);
    }

    public void removeByType(ListType type) {
        // Removing through the iterator avoids a ConcurrentModificationException and drops every
        // list of that type, not just the first.
        for (Iterator<MusicListInner> it = iterator(); it.hasNext(); ) {
            if (it.next().getType() == type) {
                it.remove();
            }
        }
    }

    public boolean removeByName(String name) {
        MusicListInner l = getByName(name);
        // Only the first list with that name is removed.
        return l != null && remove(l);
    }

    /** Called once a list's own name changed. */
    public void renameList(String oldName, String newName) {
    }
}
