/*
 * Wires memory level detection to reporting. Escalations from MonitorThread and PageMonitor reach
 * one internal listener, which hands them off through postDelayed with zero delay instead of
 * handling them inline. The deferred handler logs, reports to MemoryReporter, and then forwards
 * the sample, level and shared MemoryStatus to the external listener.
 */
package com.lordaren.fireeye.memory.monitor

import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.common.MemoryReporter
import com.lordaren.fireeye.memory.common.MemoryStatus
import com.lordaren.fireeye.memory.util.MemoryLogger
import com.lordaren.fireeye.memory.util.postDelayed

class MonitorModule(private val listener: MemoryStatusListener) {
    private val status = MemoryStatus()

    /**
     * Both are lazy so that innerListener, declared below, is already initialized when they are
     * first accessed; stop() will create both if they were never used.
     */
    private val pageMonitor: PageMonitor by lazy { PageMonitor(status, innerListener) }
    private val monitorThread: MonitorThread by lazy { MonitorThread(innerListener) }

    private val innerListener = object : MemoryLevelListener {
        override fun onLevelChanged(monitor: MemorySample, level: MemoryLevel) {
            postDelayed({
                onDetectResult(monitor, level)
            }, 0)
        }
    }


    private fun onDetectResult(
        monitor: MemorySample, level: MemoryLevel
    ) {
        MemoryLogger.debug(
            TAG,
            "onDetectResult type ${monitor.type()}, analysis ${monitor.value}, level ${level}, status $status"
        )
        MemoryReporter.report(monitor.type(), monitor.value)
        listener.onStatusChanged(monitor, level, status)
    }

    fun stop() {
        monitorThread.stop()
        pageMonitor.stop()
    }

    companion object {
        private const val TAG = "MonitorModule"
    }

}
