/*
 * Keeps one app-wide set of sign-in callbacks and calls each of them when notifyLoggedIn runs.
 */
package app.commons.platform.login.manager

import app.commons.platform.login.UserLoginCallback

/** Keeps the screens to tell of a sign-in, and tells them when one happens. */
class UserLoginManager private constructor() {
    /**
     * Keeps callbacks in the order added and ignores a repeated add of the same one.
     */
    private val callbacks = LinkedHashSet<UserLoginCallback>()

    fun addLoginCallback(callback: UserLoginCallback) {
        callbacks.add(callback)
    }

    fun removeLoginCallback(callback: UserLoginCallback) {
        callbacks.remove(callback)
    }

    fun addUserLoggedInListener(callback: UserLoginCallback) = addLoginCallback(callback)

    fun removeUserLoggedInListener(callback: UserLoginCallback) = removeLoginCallback(callback)

    /**
     * Iterating a copy lets a callback add or remove callbacks while notification runs without
     * breaking the loop.
     */
    fun notifyLoggedIn() = callbacks.toList().forEach { it.userHasLoggedIn() }

    companion object {
        private val manager = UserLoginManager()

        @JvmStatic
        fun getInstance() = manager
    }
}
