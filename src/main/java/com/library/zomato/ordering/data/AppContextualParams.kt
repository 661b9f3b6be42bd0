package com.library.zomato.ordering.data

import app.ordering.scheduling.SchedulingParams
import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.gifting.GiftingContextualParamsData
import java.io.Serializable

/** The app's state that a results request carries: the chosen delivery slot and the gifting order. */
class AppContextualParams(
    @SerializedName("scheduling") val scheduling: SchedulingAppContextualParamsData? = null,
    @SerializedName("gifting") val gifting: GiftingContextualParamsData? = null,
) : Serializable

class SchedulingAppContextualParamsData(@SerializedName("scheduling_params") val schedulingParams: SchedulingParams? = null) : Serializable
