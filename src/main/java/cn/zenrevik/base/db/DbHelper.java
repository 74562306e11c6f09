package cn.zenrevik.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zenrevik.base.log.Logger2;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The app's database. init opens it at start-up; the modules keep their tables in it (the cloud
 * tasks and video downloads here, the song lists in MusicListInner). lock and unlock keep one
 * writer at a time over a run of changes.
 */
public final class DbHelper extends SQLiteOpenHelper {

    private static final String TAG = "DbHelper";
    private static final String DB_NAME = "kwmusic.db";
    private static final int DB_VERSION = 1;

    private static volatile DbHelper instance;

    private final ReentrantLock writeLock = new ReentrantLock();

    private DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
    }

    public static DbHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            createTables(db);
        }
    }

    private static void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS table_cloud_task (id INTEGER PRIMARY KEY AUTOINCREMENT, cloudid INTEGER,"
                + " name TEXT, op INTEGER, uid INTEGER, rids TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS video_download (id INTEGER, type INTEGER, name TEXT, quality INTEGER,"
                + " state INTEGER, totalSize INTEGER, currentSize INTEGER, PRIMARY KEY(id, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    /** The database, open for writing. */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Takes the write lock for a run of changes made by who. */
    public void lock(String who) {
        writeLock.lock();
        Logger2.debug(TAG, "lock by " + who);
    }

    public void unlock() {
        if (writeLock.isHeldByCurrentThread()) {
            writeLock.unlock();
        }
    }
}
