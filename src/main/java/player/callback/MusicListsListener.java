package player.callback;

import app.messaging.MessageSubscriber;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * Callbacks for music-list content, titles, notes and the cleared or empty states.
 */
public interface MusicListsListener extends MessageSubscriber {

    /**
     * Delivers added and deleted songs as separate lists in one call.
     */
    void onListsLoaded(String title, List<Music> addList, List<Music> deleteList);

    void onTitleChanged(String title);

    void onRefreshDone();

    void onListCleared();

    void onSubtitleChanged(String subtitle);

    /**
     * Passes one key and value pair as strings.
     */
    void onPairUpdated(String key, String value);

    void onNoteChanged(String note);

    void onEmptyState();

    /** The list manager starts loading the lists. */
    default void onListsLoadStart() {
    }

    /** The list manager has its lists from the database. */
    default void onInitComplete() {
    }

    /** The list manager has loaded every list. */
    default void onListsLoadComplete() {
    }

    default void onListRenamed(String newName, String oldName) {
    }

    default void onListInserted(String listName) {
    }

    /** A list could not take more songs. */
    default void onInsertOverflow(String listName) {
    }
}
