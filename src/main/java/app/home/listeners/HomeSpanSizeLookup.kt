/*
 * Lets the span-config grid layout manager look up the home adapter's item at a given position so
 * it can size spans.
 */
package app.home.listeners

import com.library.zomato.ordering.home.HomeListFragment
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager

class HomeSpanSizeLookup(private val fragment: HomeListFragment) : SpanLayoutConfigGridLayoutManager.SpanLayoutConfigProvider {
    override fun getItemAtPosition(itemPosition: Int): Any? = fragment.adapter.getItem(itemPosition)

}
