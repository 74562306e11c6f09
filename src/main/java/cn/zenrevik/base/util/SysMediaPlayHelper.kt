/*
 * Plays one audio URL at a time with the platform MediaPlayer and reports progress through
 * PlayCallback. playAudio runs on a main-thread coroutine scope: it cancels the previous action,
 * builds a fresh player via getPlayerAndStop, then prepares it on IO inside a CancellableAction.
 * That action's onFinished either releases the player and reports cancel or error, or starts it.
 * currentUrl, currentAction and currentPlayer are shared state, and they are written only from
 * main-thread code.
 */
package cn.zenrevik.base.util

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loader.LibraryLoader

object SysMediaPlayHelper {

    /**
     * Keeps a player together with its url and callback, so onFinished acts on the task that
     * finished rather than on the current one; isFailed carries a prepare() exception out of the
     * IO block.
     */
    class PlayTask(
        val player: MediaPlayer,
        val url: String,
        val callback: PlayCallback?,
    ) {
        var isFailed: Boolean = false
    }

    init {
        LibraryLoader.load("", "")
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var currentAction: CancellableAction<PlayTask>? = null
    private var currentPlayer: MediaPlayer? = null
    /**
     * Set while a url is being prepared and cleared when that preparation finishes, so a repeated
     * request for the same url in that window is ignored.
     */
    private var currentUrl: String? = null

    fun playAudio(url: String, context: Context, callback: PlayCallback?) {
        scope.launch {
            // the same url is still being prepared
            if (url == currentUrl && currentAction?.isRunning() == true) {
                return@launch
            }
            currentUrl = url
            // Cancelling the older action makes its onFinished release its half-prepared player
            // and call onCancel.
            currentAction?.cancel()
            val player = getPlayerAndStop(url, context, callback) ?: run {
                callback?.onError()
                return@launch
            }
            val task = PlayTask(player, url, callback)
            currentAction = CancellableAction()
            currentAction?.doAction {
                withContext(Dispatchers.IO) {
                    try {
                        // prepare() blocks, so it runs on IO; an exception marks the task as
                        // failed instead of escaping the coroutine.
                        player.prepare()
                    } catch (e: Exception) {
                        task.isFailed = true
                    }
                    task
                }
            }?.onFinished = { t, isCancel ->
                if (isCancel) {
                    releasePlayer(t?.player)
                    t?.callback?.onCancel()
                } else if (t?.isFailed == true) {
                    releasePlayer(t.player)
                    t.callback?.onError()
                } else {
                    callback?.onStart()
                    currentPlayer = t?.player
                    currentPlayer?.start()
                }
                if (t?.url == currentUrl) {
                    currentUrl = null
                }
            }
        }
    }

    fun stopPlayAndRelease() {
        MainThreadExecutor.runOnMainThread {
            releasePlayer(currentPlayer)
            currentAction?.cancel()
            currentPlayer = null
        }
    }

    private fun getPlayerAndStop(url: String, context: Context, callback: PlayCallback?): MediaPlayer? {
        // The shared fields are written without locks, so this must run on the main thread.
        MainThreadExecutor.checkMainThread { "SysMediaPlayHelper#getPlayerAndStop() must call in Main thread" }
        return try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (audioManager == null) {
                callback?.onError()
                return null
            }
            stopPlayAndRelease()
            val player = MediaPlayer()
            player.setAudioSessionId(audioManager.generateAudioSessionId())
            player.setDataSource(url)
            player.setOnErrorListener { mp, what, extra ->
                stopPlayAndRelease()
                callback?.onError()
                // Returning false makes MediaPlayer also call the completion listener, so
                // onCompletion can follow onError.
                return@setOnErrorListener false
            }
            player.setOnCompletionListener {
                stopPlayAndRelease()
                callback?.onCompletion()
            }
            player
        } catch (e: Exception) {
            null
        }
    }

    private fun releasePlayer(player: MediaPlayer?) {
        player ?: return
        // stop() throws in some states, such as unprepared; a separate try lets release() still
        // run.
        try {
            player.stop()
        } catch (e: Exception) {
            // do nothing
        }
        try {
            player.release()
        } catch (e: Exception) {
            // do nothing
        }
    }


    interface PlayCallback {

        fun onStart()

        fun onError() {
        }

        fun onCompletion() {
        }

        fun onCancel()

    }

}
