package app.lifecycle

/**
 * The prefetch state a customized build may keep; the default build keeps none.
 */
interface PrefetchState {

    companion object {
        val holder = PrefetchStateHolder.getInstance()
    }

    class PrefetchStateHolder private constructor() {
        private val defaultValue = object : PrefetchState {}

        fun getDefaultState(): PrefetchState = defaultValue

        companion object {
            private val INSTANCE = PrefetchStateHolder()

            fun getInstance(): PrefetchStateHolder = INSTANCE
        }
    }
}
