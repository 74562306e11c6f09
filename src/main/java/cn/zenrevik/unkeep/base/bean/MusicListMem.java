/*
 * Keeps a music list in memory, changing its fields and song list directly. Setters ignore a null
 * name and skip the assignment when the stored value already matches. Adding or removing a null
 * item is refused with a log line. removeAll clears many songs in one linear pass instead of
 * removing them one by one. Each non-trivial method first checks a SwordSwitches bit; when
 * SwordProxy reports the call supported, its result or an early return replaces the body.
 */
package cn.zenrevik.unkeep.base.bean;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.log.Logger3;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Collection;
import java.util.HashSet;

public class MusicListMem extends MusicList {
    private static String TAG = "MusicListMem";
    private String key;
    private long artistId;

    public MusicListMem(ListType type) {
        super(type);
    }

    @Override
    public MusicListMem clone() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1735] >> 3 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(null, this, 13884);
            if (result.isSupported) {
                return (MusicListMem) result.result;
            }
        }
        return (MusicListMem) super.clone();
    }

    @Override
    public void onMusicUpdated(Music music) {
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }

    public void setName(String newName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1731] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(newName, this, 13850).isSupported) {
            return;
        }
        if (newName == null) {
            Logger3.info(TAG, "setName:null");
            return;
        }
        // Assigns only when the name is unset or differs; a null newName has already returned, so
        // equals never receives null.
        if (this.name == null || !this.name.equals(newName)) {
            this.name = newName;
        }
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setArtistId(long artistId) {
        this.artistId = artistId;
    }

    public void setPicUrl(String newUrl) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1732] >> 1 & 1) > 0 && SwordProxy.proxyOneArg(newUrl, this, 13858).isSupported) {
            return;
        }
        // A null newUrl is compared as the empty string but stored as null: with picUrl equal to
        // "" a null newUrl leaves "" in place, while with picUrl null the field is set to null
        // again.
        if (this.picUrl == null || !this.picUrl.equals(newUrl == null ? "" : newUrl)) {
            this.picUrl = newUrl;
        }
    }

    public void setCoverUrl(String url) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1732] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(url, this, 13863).isSupported) {
            return;
        }
        // Same rule as setPicUrl: null compares as the empty string and is stored only when the
        // field is unset or differs.
        if (this.coverUrl == null || !this.coverUrl.equals(url == null ? "" : url)) {
            this.coverUrl = url;
        }
    }

    public void setLabel(String label) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1733] >> 6 & 1) > 0 && SwordProxy.proxyOneArg(label, this, 13871).isSupported) {
            return;
        }
        if (this.label == null || !this.label.equals(label == null ? "" : label)) {
            this.label = label;
        }
    }

    public boolean add(Music item) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1735] >> 7 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(item, this, 13888);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (item == null) {
            Logger3.info(TAG, "add:null");
            return false;
        }
        // No duplicate check, so the same song can be added more than once.
        this.musics.add(item);
        return true;
    }

    public boolean remove(Music item) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1739] >> 1 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(item, this, 13914);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (item == null) {
            Logger3.info(TAG, "remove:check error");
            return false;
        }
        return this.musics.remove(item);
    }

    public boolean removeAll(Collection<Music> collection) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1740] >> 2 & 1) > 0) {
            SwordProxyResult result = SwordProxy.proxyOneArg(collection, this, 13923);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null or empty collection returns false; otherwise the method returns true even if no
        // song matched.
        if (collection == null || collection.isEmpty()) {
            Logger3.info(TAG, "remove:check error");
            return false;
        }
        // mark removed entries, then compact the remaining ones to the front
        HashSet<Music> musicSet = new HashSet<>(collection);
        // Lookups go through the HashSet, so matching relies on Music's equals and hashCode, and
        // every occurrence of a matching song is nulled, not just the first.
        for (int index = 0; index < this.musics.size(); index++) {
            if (musicSet.contains(this.musics.get(index))) {
                this.musics.set(index, null);
            }
        }
        int index = 0;
        // Entries keep their order as they move forward. Example: [a,b,c,d] minus {b,d} is marked
        // as [a,null,c,null], a is copied to 0 and c to 1, index ends at 2, and deleteRange(2, 4)
        // leaves [a,c]. Null entries already in the list are dropped here too.
        for (int i = 0; i < this.musics.size(); i++) {
            Music music = this.musics.get(i);
            if (music != null) {
                this.musics.set(index, music);
                index++;
            }
        }
        this.musics.deleteRange(index, this.musics.size());
        return true;
    }
}
