package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A blocker that the order tracking page shows over its content, as the server sends it. */
open class CrystalBlockerData(
    /** Seconds after the reply before the blocker shows. */
    @SerializedName("delay") val delay: Double? = null
) : Serializable
