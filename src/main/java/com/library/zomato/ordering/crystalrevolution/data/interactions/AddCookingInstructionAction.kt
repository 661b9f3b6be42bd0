package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Opens the cooking instruction sheet of the order page, with its title. */
data class AddCookingInstructionAction(@SerializedName("title") val title: String? = null) : Serializable
