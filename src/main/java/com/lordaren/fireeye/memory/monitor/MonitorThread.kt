/*
 * Polls registered detections on the background handler's looper. Each WHAT_MESSAGE_CHECK message
 * runs a check pass and then queues the next one, so checks form a self-rescheduling chain that
 * ends once running is false. A detection is due when its last check plus its monitor's
 * lastSampleTime nears the current time. Due detections request a level through addLevelListener,
 * and only rises in level reach the listener.
 */
package com.lordaren.fireeye.memory.monitor

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import com.lordaren.fireeye.memory.common.MemoryLevel
import com.lordaren.fireeye.memory.util.MemoryLogger
import com.lordaren.fireeye.memory.util.getBackgroundHandler
import kotlin.math.max
import kotlin.math.min

class MonitorThread(private val listener: MemoryLevelListener) {
    private val detections: MutableList<Detection> = ArrayList()
    private var running = false

    private val handler: MonitorHandler by lazy {
        MonitorHandler(getBackgroundHandler().looper)
    }

    private inner class MonitorHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (!running) return
            checkDetections()
            scheduleNextCheck()
        }
    }

    private fun checkDetections() {
        for (detection in detections) {
            // Skip when not yet due, allowing CHECK_TIME_OFFSET ms of earliness: with
            // lastCheckTime 10000 and lastSampleTime 5000 it runs at now 14800 (15000 ≤ 15100) but
            // not at 14600.
            if (detection.lastCheckTime + detection.monitor.lastSampleTime > SystemClock.elapsedRealtime() + CHECK_TIME_OFFSET) {
                continue
            }
            detection.lastCheckTime = SystemClock.elapsedRealtime()
            if (detection.detecting) {
                MemoryLogger.debug(TAG, "detect ignore: type ${detection.monitor.type()} running")
                continue
            }
            // Blocks overlapping requests; the callback clears it.
            detection.detecting = true
            detection.monitor.addLevelListener { level ->
                updateLevel(detection, level)
                detection.detecting = false
            }
        }
    }

    private fun scheduleNextCheck() {
        if (!running) return
        val delay = nextDelay()
        if (delay >= 0) {
            // Dropping any pending check keeps only one queued.
            handler.removeMessages(WHAT_MESSAGE_CHECK)
            handler.sendEmptyMessageDelayed(WHAT_MESSAGE_CHECK, delay)
        }
    }

    private fun cancelScheduled() {
        handler.removeMessages(WHAT_MESSAGE_CHECK)
    }

    /**
     * Earliest due time over all detections, as milliseconds from now floored at 0, or -1 when
     * there are no detections so nothing is scheduled.
     */
    private fun nextDelay(): Long {
        var next = Long.MAX_VALUE
        for (detection in detections) {
            next = min(
                detection.lastCheckTime + detection.monitor.lastSampleTime,
                next
            )
        }
        return if (next != Long.MAX_VALUE) {
            max(next - SystemClock.elapsedRealtime(), 0L)
        } else -1
    }

    private fun updateLevel(
        detection: Detection,
        level: MemoryLevel
    ) {
        // level is lateinit, so it must be assigned before the first result arrives.
        if (detection.level == level) {
            return
        }
        MemoryLogger.debug(TAG, "onDetectResult: from ${detection.level} to $level")
        if (detection.level < level) { //状态变得更严重才通知
            listener.onLevelChanged(detection.monitor, level)
        }
        detection.level = level
    }


    fun stop() {
        MemoryLogger.debug(TAG, "stop")
        cancelScheduled()
        running = false
    }

    private class Detection {
        lateinit var monitor: MemoryMonitor
        var lastCheckTime: Long = 0
        var detecting = false
        lateinit var level : MemoryLevel
    }

    companion object {
        private const val TAG = "MonitorThread"
        private const val WHAT_MESSAGE_CHECK = 831
        private const val CHECK_TIME_OFFSET = 300
    }
}
