/*
 * Gathers every snippet click and deeplink callback the listing screen needs into one interface,
 * so a single handler object can be given to all those snippet views, and adds one generic entry
 * point for running an action.
 */
package app.valdalor.interaction

import app.ui.snippets.imagetext13.ImageTextType13View
import app.ui.snippets.imagetext40.ImageTextType40View
import app.common.ui.base.deeplink.DeeplinkListener as DeeplinkInteraction
import app.ui.snippets.interaction.TitleInteraction
import com.zomato.ui.lib.organisms.snippets.interactions.RestaurantClickInteraction as ResCardInteraction
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.textsnippet.type9.ZTextSnippetType9
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

interface ListingInteractionHandler :
  DeeplinkInteraction,
  ImageTextType13View.Interaction,
  ImageTextType40View.Interaction,
  TitleInteraction,
  ResCardInteraction,
  ZTextSnippetType9.Interaction
{
  // Runs an action that was triggered from a list row; both the action and the row may be null.
  fun handleAction(
    actionItemData: ActionItemData?,
    rvData: UniversalRvData?
  )
}
