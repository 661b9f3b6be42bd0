package com.zomato.ui.lib.data.stepper

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** Whether a stepper takes taps; a disabled one carries the message shown instead. */
sealed class StepperState : Serializable {
    object EnabledState : StepperState()
    data class DisabledState(val title: TextData) : StepperState()
}

/** A stepper as the server describes it. */
data class StepperData(
    @SerializedName("count") var count: Int? = null,
    @SerializedName("is_disabled") var isDisabled: Boolean? = null,
    @SerializedName("disabled_message") var disabledMessage: TextData? = null,
    @SerializedName("count_type") var countType: Int? = null
) : Serializable

/** A stepper ready to show: its count and whether it takes taps. */
data class ZStepperData(
    val count: Int = 0,
    val activeState: StepperState = StepperState.EnabledState,
    val countType: Int? = null,
    val disabledMessageTextViewType: Int? = null
) : Serializable {
    companion object {
        fun createFromStepperData(data: StepperData?): ZStepperData? = data?.let {
            val disabledMessage = it.disabledMessage
            ZStepperData(
                count = it.count ?: 0,
                activeState = if (it.isDisabled == true && disabledMessage != null) StepperState.DisabledState(disabledMessage) else StepperState.EnabledState,
                countType = it.countType
            )
        }
    }
}
