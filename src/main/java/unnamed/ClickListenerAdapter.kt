package unnamed

import android.view.View
import com.library.zomato.ordering.searchv14.SearchV14Fragment

/** The results page's taps: 0 its search bar, 1 its location header's first action; both open the search for a new query. */
class ClickListenerAdapter(private val type: Int, private val fragment: SearchV14Fragment) : View.OnClickListener, () -> Unit {
    override fun onClick(v: View?) = invoke()

    override fun invoke() {
        if (type == 0 || type == 1) fragment.openAutoSuggestion(fragment.searchBarData?.actionItemData, null)
    }
}
