/*
 * Holds one SQLiteOpenHelper for the kit, made on the first getInstance() from the context stored
 * by init(). It defines the download table, keyed by chapter rid, and the recent table, keyed by
 * book id.
 */
package cn.zenrevik.changtingkit.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The audiobook kit's database: chapter downloads and recently played books (each row keeps the
 * book and chapter as JSON).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "changting.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_DOWNLOAD = "chapter_download";
    public static final String TABLE_RECENT = "book_recent";

    private static volatile DatabaseHelper instance;
    private static Context appContext;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static void init(Context context) {
        if (context != null) {
            // The application context is kept when there is one, so the long-lived helper holds no
            // shorter-lived context.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * Uses double-checked locking on the volatile instance, and throws IllegalStateException if
     * init has not stored a context.
     */
    public static DatabaseHelper getInstance() {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    if (appContext == null) {
                        throw new IllegalStateException("DatabaseHelper.init was not called");
                    }
                    instance = new DatabaseHelper(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * True once init has a context, even before the instance exists.
     */
    public static boolean isInitialized() {
        return appContext != null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD + " (rid INTEGER PRIMARY KEY, bookid INTEGER,"
                + " book TEXT, chapter TEXT, state INTEGER, savepath TEXT, filesize INTEGER, time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENT + " (bookid INTEGER PRIMARY KEY, book TEXT,"
                + " chapter TEXT, position INTEGER, duration INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade re-runs the CREATE IF NOT EXISTS statements, which leave tables that already
        // exist as they are.
        onCreate(db);
    }
}
