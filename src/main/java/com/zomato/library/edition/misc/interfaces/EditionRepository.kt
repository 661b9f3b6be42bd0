package com.zomato.library.edition.misc.interfaces

import androidx.lifecycle.MutableLiveData
import app.edition.footer.FooterData2
import com.zomato.commons.common.APIRequestType
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer
import com.zomato.library.edition.misc.models.EditionAPIData
import com.zomato.library.edition.misc.models.EditionAlertDialogData
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import com.zomato.ui.lib.data.button.ButtonData

/**
 * Loads an edition page (a form or a list) into responseLiveData, posts its form into
 * submitLiveData, and reads the parts of a loaded page that the screens show.
 */
interface EditionRepository {
    val responseLiveData: MutableLiveData<Resource<EditionBaseResponse>>
    val submitLiveData: MutableLiveData<Resource<EditionGenericFormPostResponse>>

    fun loadData(url: String, requestType: APIRequestType, body: String?)
    fun submitForm(url: String, requestType: APIRequestType, postBody: String)
    fun getItems(response: EditionBaseResponse?): List<EditionGenericListDeserializer.TypeData>?
    fun getSubmitAction(response: EditionBaseResponse?): EditionAPIData?
    fun getCloseButton(response: EditionBaseResponse?): ButtonData?
    fun getPopupDialog(response: EditionBaseResponse?): EditionAlertDialogData?
    fun getSubmitButton(response: EditionBaseResponse?): ButtonData?
    fun getFooterData(response: EditionBaseResponse?): FooterData2?
}
