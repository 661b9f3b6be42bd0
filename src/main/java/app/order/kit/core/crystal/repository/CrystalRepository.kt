/*
 * Backs the order tracking page: every call is enqueued on CrystalService, and its result lands in
 * one of the LiveData fields that the view model observes. Page fetches schedule the next poll on
 * a main-thread Handler, which sets refreshTrigger when it fires. Successful actions set
 * actionResponse and then refreshTrigger. Failed actions and masking calls put the server's
 * message into alertResource.
 */
package app.order.kit.core.crystal.repository

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.commons.utils.BaseGsonParser
import app.network.api.service.ServiceFactory
import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.crystalrevolution.data.CallMaskingData
import com.library.zomato.ordering.crystalrevolution.data.CrystalActionResponse
import com.library.zomato.ordering.crystalrevolution.data.MqttCrystalTrackingMessagePayload
import com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallType
import com.library.zomato.ordering.crystalrevolution.data.request.InstructionData
import com.library.zomato.ordering.crystalrevolutionNew.data.CrystalResponseV2
import com.zomato.commons.logging.ZCrashLogger
import com.zomato.commons.network.Resource
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.lib.data.text.TextData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** What the instruction call sends: the order, the sheet's type and the chosen instructions. */
data class InstructionsRequest(
    @SerializedName("tab_id") val tabId: String,
    @SerializedName("type") val type: String,
    @SerializedName("instructions") val instructions: List<InstructionData>
)

/**
 * The order tracking page's data: fetches the page for an order and polls it again after the
 * reply's polling time (seconds; 0 stops, none means 30) through the refresh trigger; performs the
 * page's actions; turns a live update of the order's channel into a tracking payload.
 */
open class CrystalRepository(private val service: CrystalService = ServiceFactory.create(CrystalService::class.java)) {

    /**
     * Set to true by a poll and after each successful action or instruction update; the repository
     * only sets it and never reads it.
     */
    private val refreshTrigger = MutableLiveData<Boolean>()
    private val trackingPayload = MutableLiveData<MqttCrystalTrackingMessagePayload>()
    private val actionResponse = MutableLiveData<CrystalActionResponse>()
    /**
     * Resource wraps each reply with its loading, success or error state, and keeps the last data
     * during loading and error.
     */
    private val crystalResponse = MutableLiveData<Resource<CrystalResponseV2>>()
    private val alertResource = MutableLiveData<Resource<AlertData>>()
    private val callMasking = MutableLiveData<CallMaskingData>()
    /**
     * Tied to the main looper, so the poll runs on the main thread, where setting LiveData.value
     * is allowed.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val pollRunnable = Runnable { refreshTrigger.value = true }

    /**
     * Exposed as mutable, so a caller can also set these two.
     */
    fun getRefreshTrigger(): MutableLiveData<Boolean> = refreshTrigger
    fun getTrackingPayload(): MutableLiveData<MqttCrystalTrackingMessagePayload> = trackingPayload
    fun getActionResponse(): LiveData<CrystalActionResponse> = actionResponse
    fun getCrystalResponse(): LiveData<Resource<CrystalResponseV2>> = crystalResponse
    fun getAlertResource(): LiveData<Resource<AlertData>> = alertResource
    fun getCallMasking(): LiveData<CallMaskingData> = callMasking

    /** Fetches the page; the previous reply stays shown while it loads. */
    open fun fetchCrystalData(tabId: String, params: String?, source: String?) {
        // Clears any pending poll first, so repeated fetches never build up parallel poll chains.
        handler.removeCallbacks(pollRunnable)
        // The loading state carries the previous reply's data.
        crystalResponse.value = Resource.loading(crystalResponse.value?.data)
        val query = HashMap<String, String>()
        params?.let { query["params"] = it }
        service.fetchCrystal(tabId, source, query).enqueue(callback({ response ->
            crystalResponse.value = Resource.success(response)
            // A pollingTime of 15 posts the runnable after 15000 ms; when pollingTime is null, 30
            // s is used.
            val seconds = response.orderDetails?.pollingData?.pollingTime ?: DEFAULT_POLLING_SECONDS
            // Zero or a negative value schedules no poll. A failed fetch schedules none either.
            if (seconds > 0) handler.postDelayed(pollRunnable, seconds * 1000)
        }, { crystalResponse.value = Resource.error(it, crystalResponse.value?.data) }))
    }

    /** Stops polling (the page is closed). */
    fun stopPolling() = handler.removeCallbacks(pollRunnable)

    /**
     * A null postback is sent as an empty string; getParams go in the query, and null means none.
     */
    fun performAction(postbackParams: String?, getParams: HashMap<String, String>?) =
        action(mapOf("postback_params" to (postbackParams ?: "")), getParams.orEmpty())

    fun markWidgetShown(tabId: String, actionType: String) = action(mapOf("tab_id" to tabId, "type" to actionType))

    fun updateOtof(tabId: String, type: String) = action(mapOf("tab_id" to tabId, "type" to type))

    /**
     * delivered goes out as text, so 1 is sent as "1".
     */
    fun markOrderDelivered(tabId: String, delivered: Int) =
        action(mapOf("tab_id" to tabId, "type" to "mark_order_delivered", "delivered" to delivered.toString()))

    fun fetchMaskedNumber(tabId: String, number: String, type: MaskCallType) {
        // Success sets callMasking, and a failure becomes an alert.
        service.fetchMaskedNumber(tabId, number, type.name).enqueue(callback({ callMasking.value = it }, { failed(it) }))
    }

    fun updateDeliveryInstruction(tabId: String, instruction: InstructionData) =
        instructions(InstructionsRequest(tabId, "DELIVERY_INSTRUCTION_BOTTOM_SHEET", listOf(instruction)))

    fun updateCookingInstructions(tabId: String, instructions: List<InstructionData>) =
        instructions(InstructionsRequest(tabId, "COOKING_INSTRUCTION_BOTTOM_SHEET", instructions))

    /** A message on the order's channel: the tracking payload, for the order's own topics only. */
    fun onMqttMessage(topic: String, message: String?, tabId: String) {
        // Ignores empty messages and topics whose name does not contain the tab id.
        if (message == null || !topic.contains(tabId)) return
        try {
            // A message that fails to parse is logged, and the previous payload stays.
            trackingPayload.value = BaseGsonParser.getGson().fromJson(message, MqttCrystalTrackingMessagePayload::class.java)
        } catch (e: Exception) {
            ZCrashLogger.logException(e)
        }
    }

    private fun instructions(request: InstructionsRequest) {
        // Success publishes the response first and then triggers a refresh, the same order that
        // action uses.
        service.updateInstructions(request).enqueue(callback({ actionResponse.value = it; refreshTrigger.value = true }, { failed(it) }))
    }

    private fun action(fields: Map<String, String>, params: Map<String, String> = emptyMap()) {
        // Fields go in the form-encoded body and params in the query string.
        service.performAction(fields, params).enqueue(callback({ actionResponse.value = it; refreshTrigger.value = true }, { failed(it) }))
    }

    /** A failed action: an alert with the server's message, after which the page refreshes. */
    private fun failed(message: String?) {
        // The message is wrapped as a successful resource, so observers show it as an alert. It
        // may be null.
        alertResource.value = Resource.success(AlertData(message = TextData(message)))
    }

    /**
     * Retrofit on Android runs enqueue callbacks on the main thread, which the value assignments
     * here rely on.
     */
    private fun <T> callback(onSuccess: (T) -> Unit, onFailure: (String?) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // Success needs both a 2xx status and a non-null body; otherwise the HTTP status
            // message is passed on.
            if (response.isSuccessful && body != null) onSuccess(body) else onFailure(response.message())
        }

        // On a network failure the throwable's message, which may be null, is passed on.
        override fun onFailure(call: Call<T>, t: Throwable) = onFailure(t.message)
    }

    companion object {
        /**
         * Used when the reply carries no polling time.
         */
        const val DEFAULT_POLLING_SECONDS = 30L
    }
}
