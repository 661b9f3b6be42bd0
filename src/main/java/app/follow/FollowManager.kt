package app.follow

/** The follow status of users (1 followed, 0 not) as the user set it, told to the listeners. */
object FollowManager {
    private val statuses = HashMap<Int, Int>()
    private val listeners = LinkedHashSet<Listener>()

    @JvmStatic
    fun setFollowStatus(userId: Int, status: Int) {
        statuses[userId] = status
        listeners.toList().forEach { it.onFollowStatusChanged(userId, status) }
    }

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners += listener
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    interface Listener {
        fun onFollowStatusChanged(userId: Int, status: Int)
    }
}
