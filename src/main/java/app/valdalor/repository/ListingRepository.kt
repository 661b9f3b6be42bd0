/*
 * Contract for the listing data source: fetchListing starts a load whose outcome arrives on
 * listingResult, and deleteDocument posts its resulting action to actionLiveData.
 */
package app.valdalor.repository

import androidx.lifecycle.LiveData
import app.valdalor.model.ListingResponse
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.action.ActionItemData

interface ListingRepository {
    val listingResult: LiveData<Resource<ListingResponse>>

    fun fetchListing()
    val actionLiveData: LiveData<ActionItemData>
    fun deleteDocument(documentId: String?)
}
