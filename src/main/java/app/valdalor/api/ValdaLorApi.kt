/*
 * Retrofit calls for the listing screens: a page is fetched either by a POST with a prepared body
 * or by a GET with an optional path query, and a document is deleted by a POST with its id.
 */
package app.valdalor.api

import app.valdalor.model.DeleteDocumentRequest
import app.valdalor.model.DeleteDocumentResponse
import app.valdalor.model.ListingResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/** The listing endpoints; each call takes the full URL that the repository builds. */
interface ValdaLorApi {
    @POST
    fun fetchWithBody(@Url url: String, @Body body: RequestBody): Call<ListingResponse>

    /**
     * Retrofit leaves out a null path, so the request then has no path query.
     */
    @GET
    fun fetchWithPath(@Url url: String, @Query("path") path: String?): Call<ListingResponse>

    @POST
    fun deleteDocument(@Url url: String, @Body request: DeleteDocumentRequest): Call<DeleteDocumentResponse>
}
