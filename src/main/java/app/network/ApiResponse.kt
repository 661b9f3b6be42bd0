package app.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The payment backend's answer envelope: a status, a message and the answer's data. */
class ApiResponse<T>(
    @field:Expose @field:SerializedName("status") val status: String? = null,
    @field:Expose @field:SerializedName("message") val message: String? = null,
    @field:Expose @field:SerializedName("data") val data: T? = null
)
