package app.lifecycle

/**
 * The session tracking a customized build may add; the default build tracks nothing more.
 */
interface SessionTracker {

    companion object {
        val holder = SessionTrackerHolder.getInstance()
    }

    class SessionTrackerHolder private constructor() {
        private val defaultValue = object : SessionTracker {}

        fun getDefaultTracker(): SessionTracker = defaultValue

        companion object {
            private val INSTANCE = SessionTrackerHolder()

            fun getInstance(): SessionTrackerHolder = INSTANCE
        }
    }
}
