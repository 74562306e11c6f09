/*
 * Scroll-state monitor: state 1 is handled like BaseMonitor.onData, state 0 is sent at once
 * through sendEvent, and other states are ignored.
 */
package com.velvidex.xpm.model

import app.listener.ProgressListener
import flags.MonitorEvents
import flags.MonitorSender

/** 滚动状态监测 */
class ScrollStateMonitor(reporter: ProgressListener, sender: MonitorSender) : BaseMonitor(reporter, sender) {
    override val code: Int = 2
    override val delayMillis: Long = 5_000L
    override val mode: Int = 1

    /**
     * A PARAM_SCROLL_STATE that is present but not an Int throws ClassCastException, since the
     * cast uses as rather than as?.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onData(data: Map<String, Any?>) {
        // 缺省按状态 1 处理
        when (data["PARAM_SCROLL_STATE"] as Int? ?: 1) {
            1 -> {
                reporter.onFailure(mode, idRecorder)
                counter.getAndIncrement()
                sender.send(
                    MonitorEvents.factory.create(code, data["PARAM_LOCATION"].toString(), data["PARAM_EXTRA"] as? Map<String, String>, callback),
                    delayMillis
                )
            }
            // State 0 bypasses the counter and callback, so it never triggers onProgress or
            // onResult.
            0 -> sendEvent(data["PARAM_LOCATION"].toString())
        }
    }
}
