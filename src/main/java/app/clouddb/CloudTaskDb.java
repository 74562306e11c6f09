/*
 * Persists TaskBean rows per user in the SQLite table table_cloud_task, using the database that
 * DbHelper.getInstance() returns. Every method first tests one bit of SwordSwitches.switches1;
 * when that bit is set and SwordProxy reports the call as supported, the proxy's result is
 * returned and the body is skipped. Otherwise each public method gets the database through
 * openDatabase, returns a sentinel if it is null, and runs a single query, insert, update or
 * delete. toContentValues and readTask map between a TaskBean and a row, while renames and
 * cloud-id updates find rows by name within a uid.
 */
package app.clouddb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import task.TaskBean;

import cn.zenrevik.base.db.DbHelper;
import cn.zenrevik.base.log.Logger2;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

public class CloudTaskDb implements CloudTaskDao {
    private static final String TAG = "CloudTaskDb";

    /**
     * Closes the cursor if present and swallows any exception from close, so the error path in
     * listTasks still rethrows its original exception.
     */
    private void closeCursor(Cursor cursor) {
        byte[] switches1 = SwordSwitches.switches1;
        // If bit 2 of switches1[1779] is set and the proxy supports this call, the proxy takes
        // over and the local close is skipped.
        if (switches1 != null && (switches1[1779] >> 2 & 1) > 0
                && SwordProxy.proxyOneArg(cursor, this, 14235).isSupported) {
            return;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Supplies the database for every operation here; a null result makes callers return their
     * unavailable sentinel instead of touching storage.
     */
    private static SQLiteDatabase openDatabase() {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1775] >> 6 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(null, null, 14207);
            if (swordProxyResult.isSupported) {
                return (SQLiteDatabase) swordProxyResult.result;
            }
        }
        return DbHelper.getInstance().getDatabase();
    }

    /**
     * Builds a complete row for insert: the task's id is written to cloudid, not to the table's
     * own id column, and uid comes from the argument. rids is stored in string form and read back
     * through setRids.
     */
    private ContentValues toContentValues(long uid, TaskBean taskBean) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1778] >> 2 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{Long.valueOf(uid), taskBean}, this, 14227);
            if (swordProxyResult.isSupported) {
                return (ContentValues) swordProxyResult.result;
            }
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("cloudid", Long.valueOf(taskBean.id));
        contentValues.put("name", taskBean.name);
        contentValues.put("op", Integer.valueOf(taskBean.op));
        contentValues.put("uid", Long.valueOf(uid));
        contentValues.put("rids", taskBean.getRidsString());
        return contentValues;
    }

    /**
     * Reads the cursor's current row into a TaskBean, reversing toContentValues; cloudid becomes
     * id, while the table's own id column, which toContentValues never sets, becomes storageId.
     */
    private TaskBean readTask(Cursor cursor) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1777] >> 2 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(cursor, this, 14219);
            if (swordProxyResult.isSupported) {
                return (TaskBean) swordProxyResult.result;
            }
        }
        TaskBean taskBean = new TaskBean();
        taskBean.name = cursor.getString(cursor.getColumnIndex("name"));
        taskBean.id = cursor.getLong(cursor.getColumnIndex("cloudid"));
        taskBean.op = cursor.getInt(cursor.getColumnIndex("op"));
        taskBean.storageId = cursor.getInt(cursor.getColumnIndex("id"));
        taskBean.setRids(cursor.getString(cursor.getColumnIndex("rids")));
        return taskBean;
    }

    @Override
    public List<TaskBean> listTasks(long uid) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1776] >> 1 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(Long.valueOf(uid), this, 14210);
            if (swordProxyResult.isSupported) {
                return (List) swordProxyResult.result;
            }
        }
        // Stays null when the database is missing or no row matches, so callers get null rather
        // than an empty list.
        List<TaskBean> arrayList = null;
        SQLiteDatabase openDatabase = openDatabase();
        if (openDatabase != null) {
            // A null projection selects all columns, which readTask needs because it looks each
            // one up by name; uid is bound as a string argument.
            Cursor query = openDatabase.query("table_cloud_task", null, "uid=?", new String[]{String.valueOf(uid)}, null, null, null);
            if (query != null) {
                // An exception while reading closes the cursor before rethrowing; the normal path
                // closes it after this block.
                try {
                    if (query.getCount() > 0) {
                        arrayList = new ArrayList<>();
                        // moveToNext starts before the first row, so each row is read once; for
                        // example, three rows for uid 7 give a three-element list.
                        while (query.moveToNext()) {
                            arrayList.add(readTask(query));
                        }
                    }
                } catch (Throwable th) {
                    closeCursor(query);
                    throw th;
                }
            }
            closeCursor(query);
        }
        return arrayList;
    }

    @Override
    public int deleteTask(long id) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1778] >> 6 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyOneArg(Long.valueOf(id), this, 14231);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        SQLiteDatabase openDatabase = openDatabase();
        // -1 means no database, kept apart from 0, which delete returns when no row had this id.
        if (openDatabase == null) {
            return -1;
        }
        // Matches the table's own id column, the value readTask keeps as storageId rather than the
        // cloud id, and returns the number of rows removed.
        int delete = openDatabase.delete("table_cloud_task", "id=?", new String[]{String.valueOf(id)});
        Logger2.log(TAG, "deleteTask id " + id + " ret: " + delete);
        return delete;
    }

    @Override
    public int updateCloudId(long uid, long cloudId, String name) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1780] >> 5 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{Long.valueOf(uid), Long.valueOf(cloudId), name}, this, 14246);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        SQLiteDatabase openDatabase = openDatabase();
        if (openDatabase == null) {
            return -1;
        }
        // Only cloudid changes; every row of this uid whose name equals name is updated, and the
        // return is how many rows that was.
        ContentValues contentValues = new ContentValues();
        contentValues.put("cloudid", Long.valueOf(cloudId));
        return openDatabase.update("table_cloud_task", contentValues, "name=? and uid=?", new String[]{name, String.valueOf(uid)});
    }

    @Override
    public long insertTask(long uid, TaskBean taskBean) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1776] >> 7 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{Long.valueOf(uid), taskBean}, this, 14216);
            if (swordProxyResult.isSupported) {
                return ((Long) swordProxyResult.result).longValue();
            }
        }
        SQLiteDatabase openDatabase = openDatabase();
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so -2 is used for a
        // missing database to keep the two cases apart.
        if (openDatabase != null) {
            return openDatabase.insert("table_cloud_task", null, toContentValues(uid, taskBean));
        }
        return -2L;
    }

    @Override
    public int updateName(long uid, String oldName, String newName) {
        byte[] switches1 = SwordSwitches.switches1;
        if (switches1 != null && (switches1[1781] >> 3 & 1) > 0) {
            SwordProxyResult swordProxyResult = SwordProxy.proxyMoreArgs(new Object[]{Long.valueOf(uid), oldName, newName}, this, 14252);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        SQLiteDatabase openDatabase = openDatabase();
        if (openDatabase == null) {
            return -1;
        }
        // Renames by matching oldName within the user's rows; the result counts the changed rows,
        // and is 0 when none had oldName.
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", newName);
        return openDatabase.update("table_cloud_task", contentValues, "name=? and uid=?", new String[]{oldName, String.valueOf(uid)});
    }
}
