package app.shared.common.ext.actions.helpers

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.order.sdk.core.crystal.interactions.CrystalSnippetInteractionProviderV2
import app.util.AppUtils
import com.library.zomato.ordering.crystalrevolution.data.interactions.CallAction
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.library.zomato.ordering.data.OrderPromo
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import com.zomato.ui.lib.organisms.snippets.imagetext.type11.ImageTextSnippetDataType11
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.uikit.data.BasePageData
import uikit.tracking.TrackingSink

/** A snippet's action, with the tapped data and the list it sits in, resolved by the provider. */
fun CrystalSnippetInteractionProviderV2.handleAction(action: ActionItemData?, data: UniversalRvData? = null, rvId: RVType? = null) =
    resolveActionItem(action, data, rvId)

/**
 * What the page does itself with an action its view model left: a call dials the number, any other
 * action runs through AppUtils.resolveActionItem. A call or a link done here then hands its success
 * actions back (actionItemDataV2Tapped), each as a new tap on the page's sections (the bottom sheet).
 */
fun handleActionWithActivity(
    item: ActionItemData?,
    activity: FragmentActivity?,
    actionItemDataV2Tapped: (ActionItemData?, UniversalRvData?, RVType?) -> Unit
) {
    if (item == null || activity == null || activity.isFinishing || activity.isDestroyed) return
    when (val data = item.actionData) {
        is CallAction -> data.number?.let { activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))) }
        else -> AppUtils.resolveActionItem(activity, item)
    }
    if (item.actionData is CallAction || item.actionData is DeeplinkActionData) {
        item.successAction?.forEach { actionItemDataV2Tapped(it, null, RVType.CRYSTAL_BOTTOMSHEET_RV) }
    }
}

/** The promo that a promo snippet's tap opens. */
fun ImageTextSnippetDataType11.extractPromo(): OrderPromo? = clickAction?.actionData as? OrderPromo

/** A tap on an ad, sent with the given extra parameters. */
fun TrackingSink.trackAdClick(ad: BasePageData?, params: Map<String, Any>?) = trackTap(ad, params, null, null)
