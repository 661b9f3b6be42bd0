/*
 * Gson model that says whether to show a linking popup and what it contains, plus a wrapper for
 * replies nested under a "response" key.
 */
package app.login2

import app.network.models.BaseApiResponse
import com.application.zomato.foodatwork.fawlinking.network.FawLinkingModelPopupModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FawLinkingPopupData(showPopup: Boolean? = null, popupModel: FawLinkingModelPopupModel? = null) : BaseApiResponse() {

    /**
     * The constructor arguments only seed these vals, and Gson writes the fields reflectively when
     * parsing.
     */
    @SerializedName("show_popup")
    @Expose
    val showPopup: Boolean? = showPopup

    @SerializedName("popup_model")
    @Expose
    val popupModel: FawLinkingModelPopupModel? = popupModel

    companion object {
        class ResponseWrapper {
            @SerializedName("response")
            @Expose
            var response: FawLinkingPopupData? = null
                /**
                 * The private setter leaves the field writable only from inside the class or by
                 * Gson reflection.
                 */
                private set
        }
    }
}
