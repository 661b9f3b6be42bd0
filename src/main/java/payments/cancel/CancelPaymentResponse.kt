/*
 * Gson model of a cancel reply; the repository treats the cancel as done only when status equals
 * "success".
 */
package payments.cancel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CancelPaymentResponse(@field:Expose
                            @field:SerializedName("status") val status: String?,
                            @field:Expose
                            @field:SerializedName("message") val message: String?) {
}
