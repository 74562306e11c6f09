package cn.zenrevik.base.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** A named list of songs of one ListType. Changes go through the list manager's subclasses. */
public class MusicList implements Serializable, Cloneable, Iterable<Music> {

    /** The song array; deleteRange cuts a stretch out of it in one step. */
    public static class MusicArray extends ArrayList<Music> {
        public void deleteRange(int fromIndex, int toIndex) {
            removeRange(fromIndex, toIndex);
        }
    }

    protected MusicArray musics = new MusicArray();
    protected ListType type;
    protected String name;
    protected String showName;
    protected String picUrl;
    protected String coverUrl;
    protected String label;
    protected String path;
    protected String digest;
    protected int size;
    protected long id;
    protected long pid;
    protected int radioId;

    public MusicList() {
        this(ListType.LIST_DEFAULT);
    }

    public MusicList(ListType type) {
        this.type = type;
        this.name = type == null ? null : type.getName();
    }

    @Override
    public MusicList clone() {
        try {
            MusicList copy = (MusicList) super.clone();
            copy.musics = new MusicArray();
            copy.musics.addAll(musics);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Called when a song of this list has been changed in place. */
    public void onMusicUpdated(Music music) {
    }

    public void setSize(int size) {
        this.size = size;
    }

    public ListType getType() {
        return type;
    }

    public ListType getListType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The name shown to the user: the show name when set, else the name. */
    public String getShowName() {
        return showName == null || showName.isEmpty() ? name : showName;
    }

    public String getImageUrl() {
        return picUrl == null || picUrl.isEmpty() ? coverUrl : picUrl;
    }

    public String getPath() {
        return path;
    }

    public String getDigest() {
        return digest;
    }

    public long getId() {
        return id;
    }

    public long getPid() {
        return pid;
    }

    public int getRadioId() {
        return radioId;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public int size() {
        return musics.size();
    }

    public boolean isEmpty() {
        return musics.isEmpty();
    }

    public Music get(int index) {
        return getMusic(index);
    }

    public Music getMusicAt(int index) {
        return getMusic(index);
    }

    /** The song at index, or null when index is out of range. */
    public Music getMusic(int index) {
        return index >= 0 && index < musics.size() ? musics.get(index) : null;
    }

    /** The songs, read-only. */
    public List<Music> getMusics() {
        return Collections.unmodifiableList(musics);
    }

    public List<Music> getMusicList() {
        return getMusics();
    }

    /** A copy of the songs. */
    public List<Music> toList() {
        return new ArrayList<>(musics);
    }

    public List<Music> toMusicList() {
        return toList();
    }

    public int indexOf(Music music) {
        return musics.indexOf(music);
    }

    /** The index of the same song (the same rid, or the same file for a local song), or -1. */
    public int indexOfMusic(Music music) {
        for (int i = 0; i < musics.size(); i++) {
            if (musics.get(i) == music || (music != null && music.isSameMusic(musics.get(i)))) {
                return i;
            }
        }
        return indexOf(music);
    }

    public int indexOfRid(Music music) {
        return music == null ? -1 : indexOfRid(music.rid);
    }

    /** The index of the first online song with this rid, or -1. */
    public int indexOfRid(long rid) {
        if (rid <= 0) {
            return -1;
        }
        for (int i = 0; i < musics.size(); i++) {
            Music m = musics.get(i);
            if (m != null && m.rid == rid) {
                return i;
            }
        }
        return -1;
    }

    /** The index of a song that is the same music (Music.isSameMusic), or -1. */
    public int indexOfSimilar(Music music) {
        if (music == null) {
            return -1;
        }
        for (int i = 0; i < musics.size(); i++) {
            Music m = musics.get(i);
            if (m != null && m.isSameMusic(music)) {
                return i;
            }
        }
        return -1;
    }

    /** Replaces the entry of the same music with the given one; false when it is not in the list. */
    public boolean updateMusic(Music music) {
        int index = indexOfSimilar(music);
        if (index < 0) {
            return false;
        }
        musics.set(index, music);
        onMusicUpdated(music);
        return true;
    }

    /** A copy of the songs from fromIndex (inclusive) to toIndex (exclusive). */
    public List<Music> subList(int fromIndex, int toIndex) {
        return new ArrayList<>(musics.subList(fromIndex, toIndex));
    }

    @Override
    public Iterator<Music> iterator() {
        return getMusics().iterator();
    }
}
