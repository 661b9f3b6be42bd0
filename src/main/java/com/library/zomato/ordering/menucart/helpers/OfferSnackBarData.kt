package com.library.zomato.ordering.menucart.helpers

import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.menucart.tracking.MessageType
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.organisms.snippets.snackbar.BaseSnackbarData
import java.io.Serializable

/**
 * The offer snackbar over the menu's checkout button: the offer's kind and state (initial,
 * intermediate, unlocked), the snackbar, the offer's tag (shown when [showOfferTag]), the
 * snackbar's id, the offer, and whether the offer was already unlocked, the change animates, or
 * the snackbar shows whatever the cart holds.
 */
class OfferSnackBarData(
    val messageType: MessageType? = null,
    val state: String? = null,
    val snackbarSnippetData: BaseSnackbarData? = null,
    val tagData: TagData? = null,
    val showOfferTag: Boolean = true,
    val snackbarId: String? = null,
    val offerData: BaseOfferData? = null,
    val isOfferUnlockedAlready: Boolean = false,
    val shouldAnimate: Boolean = false,
    val shouldShowAlways: Boolean = false
) : Serializable {
    /** The offer snackbar's builder reads the state and kind under these names. */
    val newSnackbarState: String? get() = state
    val offerType: MessageType? get() = messageType
}
