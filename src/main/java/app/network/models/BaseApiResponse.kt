package app.network.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The backend's plain answer to a request that carries no data of its own: its status and message. */
open class BaseApiResponse {
    @SerializedName("status")
    @Expose
    val status: String? = null

    @SerializedName("message")
    @Expose
    val message: String? = null
}
