package app.lifecycle

/**
 * Ties the player to the car's media session: connect brings the session service up, and
 * setSessionActive follows the audio focus.
 */
interface RouteHelper {
    fun connect()

    fun setSessionActive(active: Boolean)
}
