/*
 * Runs code on the Android main thread. runOnMainThread invokes the task directly when the caller
 * is already on that thread, and otherwise wraps it in a MessageBus subscriber and posts it.
 */
package cn.zenrevik.base.util

import android.os.Looper
import app.messaging.MessageBus

object MainThreadExecutor {

    /**
     * 空实现，不处理传入的消息
     */
    fun postLazyMessage(lazyMsg: () -> Any) {
    }

    /**
     * Adapts a plain lambda to the bus's subscriber type, and call runs the lambda.
     */
    private class MainThreadTask(private val task: () -> Unit) :
        MessageBus.Subscriber() {

        override fun call() {
            task.invoke()
        }
    }

    /** Throws IllegalStateException with the message when not called on the main thread. */
    fun checkMainThread(lazyMsg: () -> Any) {
        check(Thread.currentThread() == Looper.getMainLooper().thread, lazyMsg)
    }

    /**
     * 在主线程执行任务
     */
    fun runOnMainThread(task: () -> Unit) {
        // Compares thread identity with the main looper's thread, not the looper itself.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            task.invoke()
        } else {
            MessageBus.getInstance().post(MainThreadTask(task))
        }
    }
}
