/*
 * Routes listing clicks to the view model first and falls back to generic action handling. Most
 * click paths ask ListingViewModel.consumeAction, and only if it returns false do they run
 * CoroutineUtils.performAction with the current activity. Restaurant clicks go straight to the
 * view model, and deeplinks open through the web intent helper. The activity is held weakly, so
 * every path that needs it must cope with it being gone.
 */
package app.valdalor.interaction

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.commons.utils.CoroutineUtils
import app.common.web.intent.WebIntentHelper as DeeplinkUtils
import app.valdalor.viewmodel.ListingViewModel
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.imagetext.type13.ImageTextSnippetDataType13
import com.zomato.ui.lib.organisms.snippets.imagetext.type35.ImageTextSnippetDataType35
import com.zomato.ui.lib.organisms.snippets.imagetext.type40.ImageTextSnippetDataType40
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.lang.ref.WeakReference

class ListingInteractionHandlerImpl(
  parentContext: FragmentActivity?,
  private val viewModel: ListingViewModel
) : ListingInteractionHandler {

  /**
   * Held through a WeakReference so this handler does not keep the activity alive; activity
   * returns null once it has been collected.
   */
  private val activityRef = WeakReference(parentContext)

  private val activity: FragmentActivity?
    get() = activityRef.get()

  /**
   * The view model gets the first chance to handle the action; a false return means it was not
   * taken, so the generic performer runs it against the activity.
   */
  override fun handleAction(actionItemData: ActionItemData?, rvData: UniversalRvData?) {
    if (!viewModel.consumeAction(clickActionItemData = actionItemData)) {
      CoroutineUtils.performAction(actionItemData, activity)
    }
  }

  override fun fireDeeplink(currentdeepLink: String?) {
    // With no live activity the deeplink is dropped silently.
    val context = activity as? Context
    if (context != null) {
      DeeplinkUtils.openDeeplink(context, currentdeepLink, null)
    }
  }

  override fun onRestaurantClick(parent: ZResCardBaseData?, data: ActionItemData?) {
    viewModel.handleRestaurantClick(parent, data)
  }

  override fun OnImageTextSnippetClicked13(data: ImageTextSnippetDataType13) {
  }

  /**
   * A rating change uses the same consume-then-perform path as handleAction, with the rating's
   * action data.
   */
  override fun onTextSnippetType9RatingChanged(data: ActionItemData?, position: Int) {
    if (!viewModel.consumeAction(clickActionItemData = data)) {
      CoroutineUtils.performAction(data, activity)
    }
  }

  override fun onImageTextType35Click(ImageTextSnippetDataType35: ImageTextSnippetDataType35?) {
  }

  override fun titleButtonClicked(item: TitleRvData) {
  }

  /**
   * A null item passes a null action to both calls.
   */
  override fun onType40ItemClicked(item: ImageTextSnippetDataType40?) {
    if (!viewModel.consumeAction(item?.clickAction)) {
      CoroutineUtils.performAction(item?.clickAction, activity)
    }
  }
}
