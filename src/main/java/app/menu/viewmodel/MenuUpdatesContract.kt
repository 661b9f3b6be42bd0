/*
 * Declares what a menu-updates view model exposes beyond MenuDataSource: its repository, its
 * item-update and loading streams, the universal list event, error clearing and category
 * selection.
 */
package app.menu.viewmodel

import androidx.lifecycle.LiveData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.menu.curator.MenuDataProvider2
import commons.livedata.Event
import app.menu.curator.MenuDataSource
import androidx.lifecycle.MutableLiveData

interface MenuUpdatesContract : MenuDataSource {

    val menuRepository: MenuDataProvider2

    val updateItemEvent: LiveData<Any>

    fun getUniversalRvEvent(): LiveData<Event<List<UniversalRvData>>>

    fun clearErrors()

    val loadingState: MutableLiveData<Boolean>

    fun onCategorySelected(prevId: String)
}
