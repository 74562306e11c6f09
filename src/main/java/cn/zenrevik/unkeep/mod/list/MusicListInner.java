/*
 * A MusicList that can be edited and is stored in SQLite, plus the state the cloud sync needs.
 * Every song edit sets dirty. saveInfo writes or updates the list's row in kwhd_list. save then
 * rewrites all of the list's kwhd_music rows in one transaction, but only when dirty. loadAll
 * rebuilds lists and their songs from those rows and clears dirty. The cloud id is kept in the
 * inherited pid field, and ownerUid decides whether a row belongs to a user or to the device.
 */
package cn.zenrevik.unkeep.mod.list;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.base.bean.ListType;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.base.bean.MusicList;
import cn.zenrevik.base.bean.MusicQuality;
import cn.zenrevik.base.db.DbHelper;
import cn.zenrevik.base.log.Logger2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of the list manager: editable, kept in the database (kwhd_list, its songs in
 * kwhd_music), with the cloud sync state (cloud id, version, signature, pending edits).
 */
public class MusicListInner extends MusicList {
    private static final String TAG = "MusicListInner";
    /**
     * These table names are package-visible, so the list code in this package can query the same
     * tables.
     */
    static final String TABLE_LIST = "kwhd_list";
    static final String TABLE_MUSIC = "kwhd_music";

    /** How often the cloud has been asked in vain to add this list. */
    public int addRetryCount;
    /**
     * Row id in kwhd_list. It is 0 until the first successful insert and -1 after a failed one.
     */
    private long dbId;
    private int version;
    /**
     * A per-instance number set at construction. A list rebuilt by loadAll gets a fresh one.
     */
    private long tmpId;
    /**
     * setSignature maps null to "", but loadAll copies the stored column as it is.
     */
    private String signature = "";
    private int pendingCount;
    /** Songs changed since the last save. */
    private boolean dirty = true;

    public MusicListInner(ListType type, String name) {
        super(type);
        this.name = name;
        this.showName = name;
        // Masking keeps the low 31 bits of nanoTime, so the value is never negative and fits in an
        // int.
        this.tmpId = System.nanoTime() & 0x7fffffffL;
    }

    // ---- sync state ----

    public long getDbId() {
        return dbId;
    }

    /**
     * The cloud id shares the inherited pid field, which is saved as the cloudid column.
     */
    public long getCloudId() {
        return pid;
    }

    public void setCloudId(long cloudId) {
        this.pid = cloudId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getTmpId() {
        return tmpId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature == null ? "" : signature;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /** A hash of the list's songs (their rids, in order), to tell equal contents. */
    public int getContentHash() {
        // Works like List.hashCode over the rids, each folded to an int. For rids 5 then 7: 1 →
        // 31+5=36 → 36*31+7=1123. Order matters, and a null song counts as 0.
        int h = 1;
        for (Music m : musics) {
            h = 31 * h + (m == null ? 0 : (int) (m.rid ^ (m.rid >>> 32)));
        }
        return h;
    }

    // ---- songs ----

    public int indexOfMusicFrom(Music music, int from) {
        // A negative start is treated as 0. A song matches by identity or by isSameMusic, so an
        // equal song from another source is found too.
        for (int i = Math.max(from, 0); i < musics.size(); i++) {
            Music m = musics.get(i);
            if (m == music || (m != null && m.isSameMusic(music))) {
                return i;
            }
        }
        return -1;
    }

    public boolean addAll(int position, Collection<Music> add) {
        // The position may equal the size, which appends. Anything outside 0..size, or a null
        // collection, is refused without change.
        if (add == null || position < 0 || position > musics.size()) {
            return false;
        }
        boolean changed = musics.addAll(position, add);
        // The OR keeps dirty set if it was already set, even when nothing was added now.
        dirty |= changed;
        return changed;
    }

    /** Appends songs; duplicates are not checked here. */
    public void appendMusics(List<Music> add, boolean notify) {
        if (add != null && !add.isEmpty()) {
            musics.addAll(add);
            dirty = true;
        }
    }

    public void addMusic(Music music, boolean notify) {
        if (music != null) {
            musics.add(music);
            dirty = true;
        }
    }

    /** Puts a song at index in place of the one there, which it returns. */
    public Music setMusic(int index, Music music) {
        // A null return means either refused input or a slot that held null.
        if (index < 0 || index >= musics.size() || music == null) {
            return null;
        }
        dirty = true;
        return musics.set(index, music);
    }

    public void addMusics(List<Music> add, boolean notify) {
        // Same as appendMusics.
        appendMusics(add, notify);
    }

    public boolean removeMusic(Music music) {
        // Only the first match is removed; removeMusics removes every match.
        int index = indexOfMusicFrom(music, 0);
        if (index < 0) {
            return false;
        }
        removeMusicAt(index);
        return true;
    }

    public boolean removeMusics(List<Music> remove) {
        boolean changed = false;
        if (remove != null) {
            for (Music m : remove) {
                int index;
                // The search restarts from 0 after each removal, so every copy of each given song
                // goes.
                while ((index = indexOfMusicFrom(m, 0)) >= 0) {
                    musics.remove(index);
                    changed = true;
                }
            }
        }
        dirty |= changed;
        return changed;
    }

    public Music removeMusicAt(int index) {
        // An index out of range throws from List.remove, unlike removeMusicRange, which returns
        // false.
        dirty = true;
        return musics.remove(index);
    }

    /** Removes count songs from index on. */
    public boolean removeMusicRange(int index, int count) {
        // With 5 songs, index 3 and count 2 reach 5 and pass. A count of 3 reaches 6 and is
        // refused.
        if (index < 0 || count <= 0 || index + count > musics.size()) {
            return false;
        }
        musics.deleteRange(index, index + count);
        dirty = true;
        return true;
    }

    // ---- the database ----

    static void ensureTables(SQLiteDatabase db) {
        // Both CREATE statements use IF NOT EXISTS, so this is run before every read or write
        // without harm.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LIST + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " uid INTEGER, username TEXT, name TEXT, showname TEXT, type INTEGER, cloudid INTEGER,"
                + " version INTEGER, sig TEXT, pic TEXT, pending INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MUSIC + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " listid INTEGER, sort INTEGER, rid INTEGER, name TEXT, artist TEXT, artistid INTEGER,"
                + " album TEXT, albumid INTEGER, duration INTEGER, filepath TEXT, filesize INTEGER, format TEXT,"
                + " downquality TEXT, downsize INTEGER, bitrate INTEGER, psrc TEXT, createtime TEXT, hasmv INTEGER)");
    }

    /** The uid a list is kept under: user lists under the user, the device's lists under 0. */
    private long ownerUid(long uid) {
        // Types in ListType.USER_TYPES are stored under the given uid; every other type goes under
        // uid 0, which loadAll reads as the device's lists.
        return ListType.USER_TYPES.contains(type) ? uid : 0;
    }

    /** Saves the list's own row (name, type, sync state). */
    public boolean saveInfo(long uid, String userName) {
        try {
            SQLiteDatabase db = DbHelper.getInstance().getDatabase();
            ensureTables(db);
            ContentValues v = new ContentValues();
            v.put("uid", ownerUid(uid));
            // Device lists store an empty user name.
            v.put("username", ListType.USER_TYPES.contains(type) ? userName : "");
            v.put("name", name);
            v.put("showname", showName);
            v.put("type", type.getId());
            v.put("cloudid", pid);
            v.put("version", version);
            v.put("sig", signature);
            v.put("pic", picUrl);
            v.put("pending", pendingCount);
            // Updates the existing row when there is one. If dbId is unset or no row matched, a
            // new row is inserted.
            if (dbId > 0 && db.update(TABLE_LIST, v, "id=?", new String[]{String.valueOf(dbId)}) > 0) {
                return true;
            }
            // SQLiteDatabase.insert returns -1 on failure, which makes the return value false.
            dbId = db.insert(TABLE_LIST, null, v);
            // A new row id means the song rows must be written under it, even if no song changed.
            dirty = true;
            return dbId > 0;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "saveInfo " + name, e);
            return false;
        }
    }

    /** Saves the list and, when they changed, its songs. */
    public boolean save(long uid, String userName) {
        // saveInfo must succeed first, because it supplies the dbId that the song rows use as
        // listid.
        if (!saveInfo(uid, userName)) {
            return false;
        }
        if (!dirty) {
            return true;
        }
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        db.beginTransaction();
        try {
            // All song rows of the list are deleted and then written again with sort set to the
            // index. Inside the transaction, an exception ends it without success, so the old rows
            // stay and dirty stays true.
            db.delete(TABLE_MUSIC, "listid=?", new String[]{String.valueOf(dbId)});
            for (int i = 0; i < musics.size(); i++) {
                Music m = musics.get(i);
                ContentValues v = new ContentValues();
                v.put("listid", dbId);
                v.put("sort", i);
                v.put("rid", m.rid);
                v.put("name", m.name);
                v.put("artist", m.artist);
                v.put("artistid", m.artistId);
                v.put("album", m.album);
                v.put("albumid", m.albumId);
                v.put("duration", m.duration);
                v.put("filepath", m.filePath);
                v.put("filesize", m.fileSize);
                v.put("format", m.format);
                // The quality is stored by enum name and read back with MusicQuality.valueOf.
                v.put("downquality", m.downQuality == null ? null : m.downQuality.name());
                v.put("downsize", m.downSize);
                v.put("bitrate", m.bitrate);
                v.put("psrc", m.psrc);
                v.put("createtime", m.createTime);
                v.put("hasmv", m.hasMv ? 1 : 0);
                long id = db.insert(TABLE_MUSIC, null, v);
                // Each save gives a song a new row id, which is copied into storageId.
                m.storageId = id;
            }
            db.setTransactionSuccessful();
            dirty = false;
            return true;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "save " + name, e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** The lists kept under a uid; withDeviceLists also loads the device's lists (uid 0). */
    public static List<MusicListInner> loadAll(long uid, boolean withDeviceLists) {
        List<MusicListInner> out = new ArrayList<>();
        SQLiteDatabase db = DbHelper.getInstance().getDatabase();
        ensureTables(db);
        // With device lists, uid 0 rows are read as well as the user's.
        String where = withDeviceLists ? "uid=? OR uid=0" : "uid=?";
        // Ordering by id returns lists in the order their rows were created. try-with-resources
        // closes the cursor.
        try (Cursor c = db.query(TABLE_LIST, null, where, new String[]{String.valueOf(uid)}, null, null, "id")) {
            while (c.moveToNext()) {
                ListType type = typeOf(c.getInt(c.getColumnIndexOrThrow("type")));
                // Rows whose type id matches no ListType are skipped.
                if (type == ListType.LIST_ERROR_TYPE) {
                    continue;
                }
                // Without device lists, non-user types are skipped even when they sit under the
                // given uid.
                if (!withDeviceLists && !ListType.USER_TYPES.contains(type)) {
                    continue;
                }
                MusicListInner l = new MusicListInner(type, c.getString(c.getColumnIndexOrThrow("name")));
                l.dbId = c.getLong(c.getColumnIndexOrThrow("id"));
                // The constructor set showName to the name, so it is overwritten here with the
                // stored value.
                l.showName = c.getString(c.getColumnIndexOrThrow("showname"));
                l.pid = c.getLong(c.getColumnIndexOrThrow("cloudid"));
                l.version = c.getInt(c.getColumnIndexOrThrow("version"));
                l.signature = c.getString(c.getColumnIndexOrThrow("sig"));
                l.picUrl = c.getString(c.getColumnIndexOrThrow("pic"));
                l.pendingCount = c.getInt(c.getColumnIndexOrThrow("pending"));
                // Songs are loaded only after dbId is set, because the query filters by it.
                l.loadMusics(db);
                // The songs now match the rows, so there is nothing to rewrite until the next
                // edit.
                l.dirty = false;
                out.add(l);
            }
        }
        return out;
    }

    private void loadMusics(SQLiteDatabase db) {
        // Ordering by sort restores the order save wrote.
        try (Cursor c = db.query(TABLE_MUSIC, null, "listid=?", new String[]{String.valueOf(dbId)}, null, null, "sort")) {
            while (c.moveToNext()) {
                Music m = new Music();
                m.storageId = c.getLong(c.getColumnIndexOrThrow("id"));
                m.rid = c.getLong(c.getColumnIndexOrThrow("rid"));
                m.name = c.getString(c.getColumnIndexOrThrow("name"));
                m.artist = c.getString(c.getColumnIndexOrThrow("artist"));
                m.artistId = c.getLong(c.getColumnIndexOrThrow("artistid"));
                m.album = c.getString(c.getColumnIndexOrThrow("album"));
                m.albumId = c.getLong(c.getColumnIndexOrThrow("albumid"));
                m.duration = c.getInt(c.getColumnIndexOrThrow("duration"));
                m.filePath = c.getString(c.getColumnIndexOrThrow("filepath"));
                m.fileSize = c.getLong(c.getColumnIndexOrThrow("filesize"));
                m.format = c.getString(c.getColumnIndexOrThrow("format"));
                String q = c.getString(c.getColumnIndexOrThrow("downquality"));
                // valueOf throws on a stored name that matches no MusicQuality.
                m.downQuality = q == null ? null : MusicQuality.valueOf(q);
                m.downSize = c.getLong(c.getColumnIndexOrThrow("downsize"));
                m.bitrate = c.getInt(c.getColumnIndexOrThrow("bitrate"));
                m.psrc = c.getString(c.getColumnIndexOrThrow("psrc"));
                m.createTime = c.getString(c.getColumnIndexOrThrow("createtime"));
                m.hasMv = c.getInt(c.getColumnIndexOrThrow("hasmv")) != 0;
                musics.add(m);
            }
        }
    }

    /**
     * A linear search over ListType.values(). Unknown ids map to LIST_ERROR_TYPE, which loadAll
     * skips.
     */
    private static ListType typeOf(int id) {
        for (ListType t : ListType.values()) {
            if (t.getId() == id) {
                return t;
            }
        }
        return ListType.LIST_ERROR_TYPE;
    }
}
