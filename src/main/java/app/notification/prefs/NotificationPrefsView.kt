package app.notification.prefs

import androidx.lifecycle.LiveData

import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * Screen state is exposed as LiveData. Toggle callbacks arrive through NotificationToggleListener.
 */
interface NotificationPrefsView : NotificationToggleListener {
    val isLoading: LiveData<Boolean>
    val items: LiveData<List<UniversalRvData>>
    val headerCount: LiveData<Int>

    val titleData: LiveData<TitleRvData?>
    val subtitle: LiveData<String?>
    val isRefreshing: LiveData<Boolean>

    fun fetchData()
    fun onRetry()
}
