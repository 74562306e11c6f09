/*
 * Runs a suspend action on a main-thread coroutine scope shared by every instance, and returns a
 * Callbacks holder whose listeners the caller fills in after doAction returns. Success goes to
 * onSuccess and then onFinished. Cancellation is reported once through onFinished with isCancel
 * true. cancel() stops the stored job, and isRunning() reads its state.
 */
package cn.zenrevik.base.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * 可取消的事件
 */
class CancellableAction<T> {

    //存储 job
    private var job: Job? = null
    //事件结果
    private var result: Any? = null

    /**
     * 取消任务
     */
    fun cancel() {
        job?.cancel()
        job = null
    }

    /**
     * 开始任务
     */
    fun doAction(action: suspend () -> T): Callbacks<T> {
        val callbacks = Callbacks<T>()
        job = scope.launch {
            try {
                val v = try {
                    action()
                } catch (e: CancellationException) {
                    //取消
                    callbacks.onFinished?.let {
                        // Cleared before invoking, so the cancel report runs at most once per
                        // action.
                        callbacks.onFinished = null
                        it.invoke(null, true)
                    }
                    return@launch
                }

                // If a callback here throws CancellationException, onFinished is called with the
                // value already computed and isCancel true.
                try {
                    callbacks.onSuccess?.invoke(v)
                    result?.let { callbacks.onValue?.invoke(v, it) }
                    callbacks.onFinished?.invoke(v, false)
                } catch (e: CancellationException) {
                    //取消
                    callbacks.onFinished?.let {
                        callbacks.onFinished = null
                        it.invoke(v, true)
                    }
                }
            } finally {
                // Clears the field only if it still holds this coroutine's job, so a job stored by
                // a later doAction is kept.
                if (job === coroutineContext[Job]) job = null
            }
        }
        return callbacks
    }

    /**
     * 是否有在进行的任务
     */
    fun isRunning(): Boolean {
        return job?.isActive ?: false
    }

    class Callbacks<T> {

        var onValue: ((result: T, value: Any) -> Unit)? = null

        var onSuccess: ((result: T) -> Unit)? = null

        var onFinished: ((result: T?, isCancel: Boolean) -> Unit)? = null

    }

    companion object {

        /**
         * SupervisorJob keeps one failing action from cancelling the other actions in this shared
         * scope.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    }

}
