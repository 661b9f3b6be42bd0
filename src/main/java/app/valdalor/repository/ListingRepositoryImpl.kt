/*
 * Loads the listing over the network and deletes documents, reporting each outcome through
 * LiveData instead of return values. fetchListing builds its request from the constructor's id,
 * path and JSON and posts success or error to resultLiveData. deleteDocument posts either the
 * server's action or a toast action to actionLiveData_. Each operation keeps its own in-flight
 * Call and cancels it before starting the next, so only the latest request of each kind stays
 * active.
 */
package app.valdalor.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import lib.common.utils.helpers.ResourceUtils
import app.valdalor.api.ValdaLorApi
import app.valdalor.model.DeleteDocumentRequest
import app.valdalor.model.DeleteDocumentResponse
import app.valdalor.model.ListingResponse
import app.network.api.ApiClient
import app.network.api.service.ApiCallback
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ToastActionData
import com.zomato.ui.lib.data.text.TextData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response

class ListingRepositoryImpl(
  private val listingId: String?,
  private val listingPath: String?,
  private val requestJson: String?,
  private val valdaLorApi: ValdaLorApi
) : ListingRepository {

  /**
   * Holds the latest fetch outcome and is exposed read-only through listingResult.
   */
  private val resultLiveData = MutableLiveData<Resource<ListingResponse>>()
  /**
   * The fetch in flight, kept so that a repeated fetchListing can cancel it.
   */
  private var currentCall: Call<ListingResponse>? = null

  private var deleteCall: Call<DeleteDocumentResponse>? = null
  private val actionLiveData_ = MutableLiveData<ActionItemData>()
  override val listingResult: LiveData<Resource<ListingResponse>>
    get() = resultLiveData

  override fun fetchListing() {
    currentCall?.cancel()

    val url = ApiClient.config.baseUrl + listingId
    // When requestJson is set, the listing is fetched by sending it as a JSON body; otherwise
    // listingPath is passed instead.
    if (requestJson != null) {
      currentCall =
        valdaLorApi.fetchWithBody(
          url,
          RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            requestJson.toString()
          )
        )
    } else {
      currentCall = valdaLorApi.fetchWithPath(url, listingPath)
    }

    currentCall?.enqueue(
      object : ApiCallback<ListingResponse>() {
        override fun onResponseImpl(
          call: Call<ListingResponse>?,
          response: Response<ListingResponse>?
        ) {
          // Success needs a response with a non-null body whose snippets are also non-null; a body
          // without snippets counts as an error.
          if (response != null && response.body()?.snippets != null && response.body() != null) {
            resultLiveData.value = Resource.success(response.body()!!)
          } else {
            resultLiveData.value = Resource.error()
          }
        }

        override fun onFailureImpl(call: Call<ListingResponse>?, t: Throwable?) {
          // A network failure ends in the same Resource.error() as an unusable response.
          resultLiveData.value = Resource.error()
        }
      }
    )
  }

  companion object {}

  override val actionLiveData: LiveData<ActionItemData>
    get() = actionLiveData_

  override fun deleteDocument(documentId: String?) {
    // Cancels an unfinished delete before starting the new one.
    deleteCall?.cancel()
    val url = ApiClient.config.baseUrl + "gw/user/documents/delete"
    deleteCall =
      valdaLorApi.deleteDocument(
        url,
        DeleteDocumentRequest(documentId = documentId)
      )
    deleteCall?.enqueue(
      object : ApiCallback<DeleteDocumentResponse>() {
        override fun onResponseImpl(
          call: Call<DeleteDocumentResponse>?,
          response: Response<DeleteDocumentResponse>?
        ) {
          // The server's action is used only if the body carries one; otherwise a show_toast
          // action is posted, with its message taken from the fixed string resource id.
          if (response != null && response.body() != null && response.body()!!.actionItemData != null) {
            actionLiveData_.value = response.body()?.actionItemData
          } else {
            actionLiveData_.value =
              ActionItemData(
                "show_toast",
                ToastActionData(
                  message = TextData(text = ResourceUtils.getString(2131823887))
                )
              )
          }
        }

        override fun onFailureImpl(call: Call<DeleteDocumentResponse>?, t: Throwable?) {
          // A failed request posts the same fallback toast action as an empty response.
          actionLiveData_.value =
            ActionItemData(
              "show_toast",
              ToastActionData(
                message = TextData(text = ResourceUtils.getString(2131823887))
              )
            )
        }
      }
    )
  }
}
