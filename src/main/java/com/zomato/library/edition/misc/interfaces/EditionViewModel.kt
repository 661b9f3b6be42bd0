package com.zomato.library.edition.misc.interfaces

import androidx.lifecycle.LiveData
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** What an edition sheet shows of its page: load state, rows, submit button and the post's outcome. */
interface EditionViewModel {
    val loadingLiveData: LiveData<Boolean>
    val errorLiveData: LiveData<String?>
    val dataLiveData: LiveData<List<UniversalRvData>>
    val submitLiveData: LiveData<ButtonData?>
    val progressLiveData: LiveData<Boolean>
    val successLiveData: LiveData<EditionGenericFormPostResponse?>
    val redirectLiveData: LiveData<EditionGenericFormPostResponse?>

    /** Keeps the request body (JSON text) that the next fetch sends. */
    fun loadData(requestParams: String?)
    fun fetchData()

    /** Posts the page's submit action; false when the page has none to post. */
    fun submit(): Boolean
}
