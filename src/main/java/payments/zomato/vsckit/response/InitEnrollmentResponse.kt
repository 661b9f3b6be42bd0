package payments.zomato.vsckit.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The answer to an enrolment's start: its status and the encrypted, signed auth-code payload. */
class InitEnrollmentResponse(
    @field:Expose @field:SerializedName("status") val status: VSCResponseStatus? = null,
    @field:Expose @field:SerializedName("data") val data: String? = null
)
