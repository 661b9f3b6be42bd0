/*
 * Keeps a location snippet in step with the observed data, rewriting its title, subtitle and first
 * action on every change.
 */
package app.ordering.location.snippet

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.ui.snippet.DefaultPaymentHandler
import com.library.zomato.ordering.location.fragment.LocationFragment
import com.library.zomato.ordering.location.fragment.LocationFragmentAddLocationSnippetLambda
import com.zomato.ui.android.snippets.LocationSnippet

/** Shows a location page's snippet data; the action's tap goes to the page's onActionItemClicked. */
class LocationSnippetObserver(
    val snippet: LocationSnippet,
    val container: FrameLayout,
    val fragment: LocationFragment,
    val view: View
) : Observer<DefaultPaymentHandler> {
    override fun onChanged(value: DefaultPaymentHandler) {
        snippet.title = value.title ?: fragment.getCurrentLocationName()
        snippet.subtitle = value.subtitle
        // With no action text the action is hidden, and its earlier text stays, since the text is
        // only set when present.
        snippet.setFirstActionVisibility(value.actionText != null)
        value.actionText?.let { snippet.setFirstActionText(it) }
        val action = value.actionItemData
        // Replaced on each change, so a tap runs only the latest action; with no action data a tap
        // does nothing.
        snippet.setFirstActionClickListener(View.OnClickListener {
            action?.let { LocationFragmentAddLocationSnippetLambda(it, this).invoke() }
        })
    }
}
