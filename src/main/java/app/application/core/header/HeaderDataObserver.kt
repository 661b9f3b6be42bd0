package app.application.core.header

import androidx.lifecycle.Observer
import com.application.zomato.R
import com.application.zomato.genericHeaderFragmentComponents.HandleImpressionTrackingLambda
import com.application.zomato.genericHeaderFragmentComponents.HomeListGenericHeaderFragment
import com.application.zomato.genericHeaderFragmentComponents.SetCollapsedTitleLambda
import com.zomato.ui.lib.organisms.snippets.headers.HeaderSnippetType1Data
import kotlinx.android.synthetic.main.fragment_generic_home_header.*
import lib.common.utils.helpers.ResourceUtils

/**
 * Shows the page's header: its title and subtitle, the same title in the collapsed bar (laid out
 * below the bar's top once the bar has its height), and tracks the header's impression.
 */
class HeaderDataObserver(private val fragment: HomeListGenericHeaderFragment) : Observer<HeaderSnippetType1Data?> {
    override fun onChanged(value: HeaderSnippetType1Data?) {
        val data = value ?: return
        with(fragment) {
            header_title.text = data.titleData?.text
            header_subtitle.text = data.subtitleData?.text
            collapsed_title.text = data.titleData?.text
            collapsed_layout.post(SetCollapsedTitleLambda(collapsing_root, collapsed_layout,
                ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_micro), collapsed_title))
        }
        HandleImpressionTrackingLambda(data).invoke()
    }
}
