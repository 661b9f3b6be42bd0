package unnamed

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.library.zomato.ordering.R
import com.library.zomato.ordering.feedback.FeedbackFragment
import com.library.zomato.ordering.feedback.FeedbackFragmentObserveEvents12Ref1
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * The feedback page's list (through [IndexedObserver]): 0 sets the rows (a List); 1 re-binds a changed row (a Pair of the row
 * and what changed) and every row that the page says needs it.
 */
internal fun onFeedbackListChanged(index: Int, fragment: FeedbackFragment, value: Any?) {
    val adapter = fragment.adapter
    when (index) {
        0 -> adapter.setData(value as? List<*>)
        1 -> {
            val (row, change) = value as? Pair<*, *> ?: return
            val needsUpdate = FeedbackFragmentObserveEvents12Ref1(fragment)
            for (i in 0 until adapter.itemCount) {
                val item = adapter.getItem(i) ?: continue
                if (item === row || needsUpdate.invoke(item, change ?: Unit)) adapter.notifyItemChanged(i)
            }
        }
    }
}

/** 0: whether the submit button takes taps (a rating given); 1: the page's subtitle (the restaurant) under its title. */
class SwitchObserver(private val index: Int, private val fragment: FeedbackFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> fragment.view?.findViewById<View>(R.id.submit_button)?.isEnabled = value == true
            1 -> (fragment.activity as? AppCompatActivity)?.supportActionBar?.subtitle = value as? String
        }
    }
}

/** 0: the page loading (the overlay's progress shown, hidden when done); 1: the rows drawn again. */
class FlagObserver(private val index: Int, private val fragment: FeedbackFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        when (index) {
            0 -> fragment.overlay?.setItem(NitroOverlayData().apply { overlayType = if (value) 2 else 0 })
            1 -> if (value) fragment.adapter.notifyDataSetChanged()
        }
    }
}
