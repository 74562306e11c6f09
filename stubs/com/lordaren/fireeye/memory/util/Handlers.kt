/* Stand-in for the FireEye memory SDK's thread helpers, which cannot be had here: one background
 * HandlerThread for the monitors, and posting to it. */
package com.lordaren.fireeye.memory.util

import android.os.Handler
import android.os.HandlerThread

private val memoryHandler: Handler by lazy {
    val thread = HandlerThread("fireeye-memory")
    thread.start()
    Handler(thread.looper)
}

fun getBackgroundHandler(): Handler = memoryHandler

fun postDelayed(block: () -> Unit, delayMillis: Long) {
    memoryHandler.postDelayed(block, delayMillis)
}
