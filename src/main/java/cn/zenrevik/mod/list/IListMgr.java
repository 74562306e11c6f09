/*
 * Contract for managing named music lists: creating, copying, renaming and deleting lists, finding
 * them by name or ListType, and adding, inserting, moving, removing or replacing Music entries
 * inside a list chosen by its name. Results are success flags, int counts or positions, or
 * MusicList objects; the interface itself does not fix what the int values mean.
 */
package cn.zenrevik.mod.list;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;

import callback.CallbackBase;

import java.util.Collection;
import java.util.List;

public interface IListMgr extends CallbackBase {
  boolean addMusic(String listName, Music music);
  
  int addMusics(String listName, List<Music> musics);
  
  int addMusicsAt(String listName, List<Music> musics, int index);
  
  boolean containsList(String listName);
  
  boolean copyList(String sourceName, String targetName);
  
  MusicList createList(ListType type, String listName);
  
  boolean deleteList2(String listName);
  
  MusicList getDefaultList(ListType type);
  
  MusicList getListByName(String listName);
  
  Collection<MusicList> getListCollection();
  
  Collection<MusicList> getListsByType(ListType type);
  
  List<MusicList> getAllLists();
  
  boolean hasListType(ListType type);
  
  int indexOfMusic(String listName, Music music);
  
  int insertMusic2(String listName, Music music, int index);
  
  boolean isInitialized();
  
  boolean moveMusic(String listName, int from, int to);
  
  String normalizeName(String name);
  
  int removeMusic(String listName, Music music);
  
  int removeMusics(String listName, List<Music> musics);
  
  boolean renameList(String oldName, String newName);
  
  boolean replaceMusics(String listName, List<Music> musics);
  
  boolean setListStatus(String listName, int status);
  
  /**
   * Possible results of checking a list name; no method declared here returns it.
   */
  enum NameErrorType {
    OK,
    EMPTY,
    TOO_LONG,
    ILLEGAL_CHAR,
    EXISTS_NAME,
    OTHER_ERROR_NAME
  }
}
