/*
 * Long-exposure monitor with BaseMonitor's handling unchanged: event code 8, a 10 000 ms send
 * delay, mode 1.
 */
package com.velvidex.xpm.model

import app.listener.ProgressListener
import flags.MonitorSender

/** 长曝光 */
class LongExposureMonitor(reporter: ProgressListener, sender: MonitorSender) : BaseMonitor(reporter, sender) {
    override val code: Int = 8
    override val delayMillis: Long = 10_000L
    override val mode: Int = 1
}
