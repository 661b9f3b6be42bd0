/*
 * Enabled policy that reports enabled unconditionally, with nothing to consult.
 */
package app.notification.prefs

import app.home.listeners.EnabledPolicy

class NotificationPrefsEnabledPolicy : EnabledPolicy() {
    override fun isEnabled() = true
}
