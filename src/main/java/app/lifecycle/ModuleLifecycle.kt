package app.lifecycle

import android.content.Context

/** A module that starts with the app (init) and is let go when the app ends (release). */
interface ModuleLifecycle {
    fun init(context: Context)

    fun release()
}
