package app.ordering.library.core.feedback

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.ui.listeners.BottomSheetClickListenerInterface
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ordering.library.core.share.AppEventTypes
import com.library.zomato.ordering.R
import com.library.zomato.ordering.feedback.FeedbackFragment
import com.library.zomato.ordering.feedback.FeedbackFragmentObserveEvents8Lambda1
import com.library.zomato.ordering.feedback.FeedbackFragmentObserveEvents9Lambda1
import com.library.zomato.ordering.feedback.FeedbackFragmentObserveEvents9Lambda2
import com.library.zomato.ordering.feedback.FeedbackFragmentObserveEvents9Lambda3
import com.library.zomato.ordering.feedback.snippets.data.FeedbackRatingSnippetData
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration
import lib.commons.events.AppEvent
import lib.commons.events.EventBus

/** A submission running: the submit button waits. */
class ProgressObserver(val fragment: FeedbackFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.view?.findViewById<View>(R.id.submit_button)?.isEnabled = !value
    }
}

class ToastObserver(val fragment: FeedbackFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.context?.let { Toast.makeText(it, value, Toast.LENGTH_SHORT).show() }
    }
}

/** The server's refusal of the review, in a dialog. */
class DialogObserver(val fragment: FeedbackFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.context?.let { AlertDialog.Builder(it).setMessage(value).setPositiveButton(android.R.string.ok, null).show() }
    }
}

/** A link the page opens. */
class NavigationObserver(val fragment: FeedbackFragment) : Observer<String> {
    override fun onChanged(value: String) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
    }
}

/** The review taken: its message shown, the page closed with a result. */
class ResultObserver(val fragment: FeedbackFragment) : Observer<String> {
    override fun onChanged(value: String) {
        val activity = fragment.activity ?: return
        if (value.isNotEmpty()) Toast.makeText(activity, value, Toast.LENGTH_SHORT).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

/** The action that came with a taken review: its refreshes handled and the submission tracked. */
class FragmentActionObserver(val fragment: FeedbackFragment) : Observer<ActionItemData> {
    override fun onChanged(value: ActionItemData) {
        val activity = fragment.activity ?: return
        FeedbackFragmentObserveEvents8Lambda1(activity, this, value).invoke(value)
    }
}

/** A failed submission: retry, discard (the page closes) or cancel. */
class AlertObserver(val fragment: FeedbackFragment) : Observer<AlertData> {
    override fun onChanged(value: AlertData) {
        val activity = fragment.activity ?: return
        val discard = FeedbackFragmentObserveEvents9Lambda1(this, value)
        val retry = FeedbackFragmentObserveEvents9Lambda2(this, value)
        val cancel = FeedbackFragmentObserveEvents9Lambda3(this, value)
        AlertDialog.Builder(activity).setTitle(value.title?.text).setMessage(value.message?.text)
            .setPositiveButton(value.positiveAction?.text) { _, _ -> retry() }
            .setNegativeButton(value.negativeAction?.text) { _, _ ->
                discard()
                activity.finish()
            }
            .setNeutralButton(value.neutralAction?.text) { _, _ -> cancel(value.neutralAction?.clickAction ?: ActionItemData()) }
            .show()
    }
}

/** A rating given: the pages that show the order's rating (tracking) take it. */
object RatingObserver : Observer<Int> {
    override fun onChanged(value: Int) {
        EventBus.post(AppEvent(AppEventTypes.refreshEvent, value))
    }
}

/** Rows handed to the page by the activity: added at the end. */
class ItemsObserver(val fragment: FeedbackFragment) : Observer<List<UniversalRvData>> {
    override fun onChanged(value: List<UniversalRvData>) {
        fragment.adapter.addData(value)
    }
}

/** Whether the review may be submitted: the submit button follows. */
class SubmitStateObserver(val fragment: FeedbackFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.view?.findViewById<View>(R.id.submit_button)?.isEnabled = value
    }
}

/** The page failed to load: the overlay says so and a tap asks again. */
class ErrorObserver(val fragment: FeedbackFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        fragment.overlay?.setItem(NitroOverlayData().apply {
            overlayType = 1
            noContentViewData.title = value ?: "Could not load the page. Tap to retry."
            ncvRefreshClickListener = object : BottomSheetClickListenerInterface {
                override fun onClick(view: View?) {
                    fragment.viewModel?.repository?.fetchData()
                }
            }
        })
    }
}

class RefreshObserver(val fragment: FeedbackFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) fragment.viewModel?.repository?.fetchData()
    }
}

class ScrollObserver(val fragment: FeedbackFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        fragment.view?.findViewById<RecyclerView>(R.id.rv)?.smoothScrollToPosition(value)
    }
}

/** Room under the last row, so that the submit button covers none of it. */
class SpacingDecorator(val fragment: FeedbackFragment) : MenuSpacingDecoration.SpacingProvider {
    override fun getSpacingConfiguration(position: Int, view: View, parent: RecyclerView): SpacingConfiguration? =
        if (position != fragment.adapter.itemCount - 1) null else object : SpacingConfiguration {
            override val leftSpacing = 0
            override val topSpacing = 0
            override val rightSpacing = 0
            override val bottomSpacing = view.resources.getDimensionPixelSize(R.dimen.sushi_spacing_base) * 4
        }
}
