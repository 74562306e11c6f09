/*
 * Monitor with BaseMonitor's handling whose event code and send delay come from the constructor;
 * mode is fixed at 1.
 */
package com.velvidex.xpm.model

import app.listener.ProgressListener
import flags.MonitorSender

/** 事件码与延时可配置的监控 */
class ThrottledMonitor(
    override val code: Int,
    private val delay: Long,
    reporter: ProgressListener,
    sender: MonitorSender
) : BaseMonitor(reporter, sender) {

    override val delayMillis: Long get() = delay

    override val mode: Int = 1
}
