package app.order.kit.core.crystal.repository

import com.library.zomato.ordering.crystalrevolution.data.CallMaskingData
import com.library.zomato.ordering.crystalrevolution.data.CrystalActionResponse
import com.library.zomato.ordering.crystalrevolutionNew.data.CrystalResponseV2
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The order tracking page's calls to the backend. */
interface CrystalService {

    /** The page for an order (its tab id). */
    @GET("order/crystal")
    fun fetchCrystal(@Query("tab_id") tabId: String, @Query("source") source: String?,
                     @QueryMap params: Map<String, String>): Call<CrystalResponseV2>

    /** An action on the order ("type": mark_order_delivered, mark_widget_shown, donate_otof, ...; or a server action's postback params). */
    @FormUrlEncoded
    @POST("order/crystal/action")
    fun performAction(@FieldMap fields: Map<String, String>, @QueryMap params: Map<String, String>): Call<CrystalActionResponse>

    /** A number to call for the order's rider or restaurant. */
    @GET("order/crystal/call_masking")
    fun fetchMaskedNumber(@Query("tab_id") tabId: String, @Query("number") number: String, @Query("type") type: String): Call<CallMaskingData>

    /** Saves the order's delivery or cooking instructions. */
    @POST("order/crystal/instructions")
    fun updateInstructions(@Body body: InstructionsRequest): Call<CrystalActionResponse>
}
