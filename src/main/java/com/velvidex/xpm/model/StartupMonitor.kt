/*
 * Startup monitor with BaseMonitor's handling unchanged: event code 1, a 2 000 ms send delay, mode
 * 1.
 */
package com.velvidex.xpm.model

import app.listener.ProgressListener
import flags.MonitorSender

/** 启动监控 */
class StartupMonitor(reporter: ProgressListener, sender: MonitorSender) : BaseMonitor(reporter, sender) {
    override val code: Int = 1
    override val delayMillis: Long = 2_000L
    override val mode: Int = 1
}
