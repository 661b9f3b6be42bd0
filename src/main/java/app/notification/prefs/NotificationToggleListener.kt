/*
 * Callbacks for toggle rows: one toggle changed by id, or every toggle set at once.
 */
package app.notification.prefs

interface NotificationToggleListener {
    fun onToggleChanged(toggleId: String?, selected: Boolean)
    fun setAllSelected(selected: Boolean)
}
