/*
 * Contract for the preferences screen's state: LiveData streams for loading, items, header count,
 * title, subtitle and refresh, plus fetch and retry triggers, with toggle callbacks inherited.
 */
package app.notification.prefs

import androidx.lifecycle.LiveData

import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

interface NotificationPrefsView : NotificationToggleListener {
    fun isLoading(): LiveData<Boolean?>
    fun getItems(): LiveData<List<UniversalRvData>?>
    fun getHeaderCount(): LiveData<Int?>

    fun getTitleData(): LiveData<TitleRvData?>
    fun getSubtitle(): LiveData<String?>
    fun isRefreshing(): LiveData<Boolean?>

    fun fetchData()
    fun onRetry()
}
