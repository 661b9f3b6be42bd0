package app.ordering.scheduling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The delivery slot that the user scheduled; null while the order is for now. */
object SchedulingParamsHolder {
    var schedulingParams: SchedulingParams? = null
}

class SchedulingParams(@SerializedName("slot_start") val slotStart: Long? = null, @SerializedName("slot_end") val slotEnd: Long? = null) : Serializable
