/*
 * Keeps a list of listeners for calendar-day changes and registers one broadcast receiver on the
 * application context when the first listener is added. On each date change, the receiver calls
 * every listener, newest first.
 */
package cn.zenrevik.base.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import cn.zenrevik.application.App

object DateChangeUtils {

    private var dateReceiver: BroadcastReceiver? = null
    private val callbacks = ArrayList<Callback>()

    /**
     * 注册广播
     */
    private fun registerReceiverIfNeeded() {
        MainThreadExecutor.postLazyMessage { "DateChangeUtils#registerReceiverIfNeeded must call in mainThread" }
        // Registers only once, and only when at least one listener exists.
        if (callbacks.size > 0 && dateReceiver == null) {
            val receiver = object : BroadcastReceiver() {

                override fun onReceive(context: Context?, intent: Intent?) {
                    // Walks from the end. With three listeners it calls indices 2, 1, 0, and with
                    // none it does nothing.
                    var i = callbacks.size - 1
                    if (i >= 0) {
                        while (true) {
                            callbacks[i--].onDateChanged()
                            if (i < 0) {
                                break
                            }
                        }
                    }
                }
            }
            val filter=IntentFilter()
            // ACTION_DATE_CHANGED fires when the calendar day rolls over.
            filter.addAction(Intent.ACTION_DATE_CHANGED)
            App.getContext().registerReceiver(receiver,filter)
            dateReceiver = receiver
        }
    }

    /**
     * 添加时间变化的监听
     */
    fun addCallback(callback: Callback) {
        MainThreadExecutor.runOnMainThread {
            // Adding the same listener twice is ignored, so it is notified once per change.
            if (callbacks.contains(callback)) {
                return@runOnMainThread
            }
            callbacks.add(callback)
            registerReceiverIfNeeded()
        }
    }

    //Date time change callback
    interface Callback {

        fun onDateChanged()

    }

}
