/*
 * Uses a content provider only as an early startup hook. Android creates declared providers and
 * calls their onCreate before Application.onCreate, so the application is registered with
 * LifecycleWatcher at launch with no explicit call. Every data operation is inert and returns null
 * or zero.
 */
package com.lordaren.fireeye.memory.lifecycle

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.util.LifecycleWatcher

class MemoryLifecycleProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        val context = context!!
        val app = context.getApplicationContext() as Application

        LifecycleWatcher.register(app)
        return true
    }

    /**
     * No data is exposed; queries always yield null.
     */
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}
