package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.crystalrevolution.data.interactions.DeliveryInstructionDataSource
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** Where an instruction is written from (the cart, the order page, ...): the same wire names. */
typealias InstructionsDataSource = DeliveryInstructionDataSource

/** Which instruction sheet opens; value is the type that the sheet hands back. */
enum class InstructionBottomSheetType(val value: String) {
    DELIVERY_INSTRUCTION_BOTTOM_SHEET("DELIVERY_INSTRUCTION_BOTTOM_SHEET"),
    COOKING_INSTRUCTION_BOTTOM_SHEET("COOKING_INSTRUCTION_BOTTOM_SHEET")
}

/** What the instruction sheet is opened with: its title, kind, source and the restaurant. */
data class InstructionsDataWrapper(
    val title: String? = null,
    val type: InstructionBottomSheetType? = null,
    val toolBarBgColor: ColorData? = null,
    val isCodDataSource: Boolean = false,
    val dataSource: InstructionsDataSource? = null,
    val resId: Int? = null,
    @SerializedName("bottom_text") val bottomText: TextData? = null
) : Serializable
