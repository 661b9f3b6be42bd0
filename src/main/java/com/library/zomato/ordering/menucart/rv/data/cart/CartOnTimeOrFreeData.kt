package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.PopupObject
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A paid delivery feature's row (on time or free, or priority delivery: snippetType tells which):
 * its texts, the charge as a bill item name and cost, and the checkbox that adds it.
 */
data class CartOnTimeOrFreeData(
    val title: TextData?,
    val subtitle: TextData?,
    val rightLabel: TextData?,
    val image: ImageData?,
    val button: ButtonData?,
    val checkBoxSelected: Boolean?,
    val cost: String?,
    val itemName: String?,
    val type: String?,
    val bgColor: ColorData?,
    val topTag: TagData?,
    val bottomContainer: TextData?,
    val isEnabled: Boolean,
    val popupObject: PopupObject?,
    val isLoading: Boolean,
    val shouldAnimateCheckbox: Boolean,
    val snippetType: DELIVERY_FEATURE_SNIPPET_TYPE
) : UniversalRvData
