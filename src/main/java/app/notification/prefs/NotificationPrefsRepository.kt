/*
 * Pairs each action with a LiveData that reports its progress: savePrefs feeds getSaveStatus, and
 * fetchPrefs feeds getPrefs.
 */
package app.notification.prefs

import androidx.lifecycle.LiveData

import com.application.zomato.notification.data.NotificationPrefsResponse
import com.zomato.commons.network.Resource

interface NotificationPrefsRepository {
    fun getSaveStatus(): LiveData<Resource<String>>
    fun savePrefs(modifiedPrefsMap: String)

    fun getPrefs(): LiveData<Resource<NotificationPrefsResponse>>
    fun fetchPrefs()
}
