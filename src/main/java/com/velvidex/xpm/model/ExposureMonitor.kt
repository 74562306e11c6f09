/*
 * Exposure monitor with BaseMonitor's handling unchanged: event code 16, a 3 000 ms send delay,
 * mode 1.
 */
package com.velvidex.xpm.model

import app.listener.ProgressListener
import flags.MonitorSender

/** 曝光监控 */
class ExposureMonitor(reporter: ProgressListener, sender: MonitorSender) : BaseMonitor(reporter, sender) {
    override val code: Int = 16
    override val delayMillis: Long = 3_000L
    override val mode: Int = 1
}
