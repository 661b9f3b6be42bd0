package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.data.action.ActionItemData
import java.io.Serializable

/**
 * A dialog the cart shows: title, message, image (a url, or the alert's image data), the two
 * buttons' texts, whether it can be cancelled, and what each button does next (a step, a deep
 * link or an action).
 */
data class CartDialogData(
    val title: String?,
    val message: String?,
    val image: Serializable?,
    val positiveText: String?,
    val negativeText: String?,
    val cancellable: Boolean?,
    val positiveAction: NextActionType? = null,
    val negativeAction: NextActionType? = null,
    val negativeDeeplink: String? = null,
    val leftClickActionItemData: ActionItemData? = null,
    val rightClickActionItemData: ActionItemData? = null
)
