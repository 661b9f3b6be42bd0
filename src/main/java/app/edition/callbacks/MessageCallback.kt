package app.edition.callbacks

/**
 * Receives a message string.
 */
interface MessageCallback {

    fun onMessage(message: String?)
}
