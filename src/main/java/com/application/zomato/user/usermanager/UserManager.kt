package com.application.zomato.user.usermanager

/** Tells the observers when the signed-in user's data changed, so that pages showing it load it again. */
class UserManager private constructor() {
    private val observers = LinkedHashSet<UserObserver>()

    fun addObserver(observer: UserObserver) {
        observers += observer
    }

    fun removeObserver(observer: UserObserver) {
        observers -= observer
    }

    fun notifyUserChanged() = observers.toList().forEach { it.onUserChanged() }

    interface UserObserver {
        fun onUserChanged()
    }

    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
