package commons.livedata

/**
 * A value sent through LiveData that is to be acted on once: getContentIfNotHandled hands it out the
 * first time only, peekContent always.
 */
open class Event<out T>(private val content: T?) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T? = content
}
