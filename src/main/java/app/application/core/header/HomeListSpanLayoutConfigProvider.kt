package app.application.core.header

import com.application.zomato.genericHeaderFragmentComponents.HomeListGenericHeaderFragment
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import kotlinx.android.synthetic.main.fragment_generic_home_header.*

/** Hands the page's grid the row at each position, whose span config sets its width. */
class HomeListSpanLayoutConfigProvider(private val fragment: HomeListGenericHeaderFragment) :
    SpanLayoutConfigGridLayoutManager.SpanLayoutConfigProvider {
    override fun getItemAtPosition(position: Int): Any? =
        (fragment.homeRecyclerView?.adapter as? UniversalAdapter)?.getItem(position)
}
