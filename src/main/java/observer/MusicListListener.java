/*
 * Makes each MusicListsListener callback a no-op and adds further list-manager hooks, also empty.
 * No body calls another, so onListsLoaded and onListsLoadComplete, for example, must be overridden
 * separately.
 */
package observer;

import cn.zenrevik.base.bean.Music;

import java.util.List;

import player.callback.MusicListsListener;

/**
 * Music-list observer with empty bodies, so a screen overrides only the events it follows.
 */
public abstract class MusicListListener implements MusicListsListener {

    @Override
    public void onListsLoaded(String listName, List<Music> addList, List<Music> deleteList) {
    }

    @Override
    public void onTitleChanged(String listName) {
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onListCleared() {
    }

    @Override
    public void onSubtitleChanged(String listName) {
    }

    @Override
    public void onPairUpdated(String key, String value) {
    }

    @Override
    public void onNoteChanged(String listName) {
    }

    @Override
    public void onEmptyState() {
    }

    // Events the list manager also sends.

    public void onListsLoadStart() {
    }

    public void onInitComplete() {
    }

    public void onListsLoadComplete() {
    }

    /**
     * The argument order is new name first, then old name.
     */
    public void onListRenamed(String newName, String oldName) {
    }

    public void onListInserted(String listName) {
    }

    public void onInsertOverflow(String listName) {
    }
}
