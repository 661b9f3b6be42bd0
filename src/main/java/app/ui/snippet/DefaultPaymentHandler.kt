package app.ui.snippet

import com.zomato.ui.lib.data.action.ActionItemData

/**
 * What a location page's snippet shows when the page drives it through LiveData
 * (LocationFragment.getLocationLiveData): the title (the current location's name when null), the
 * subtitle and one action, whose tap goes to the page's onActionItemClicked.
 */
class DefaultPaymentHandler(
    val title: String? = null,
    val subtitle: String? = null,
    val actionText: String? = null,
    val actionItemData: ActionItemData? = null
)
