/*
 * Lets the grid layout manager read list items by position straight from the fragment's adapter,
 * so span settings follow whatever the adapter holds at that moment.
 */
package edition.cardsettings.handlers

import com.zomato.library.edition.cardsettings.EditionCardSettingsFragment
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager

class FragmentSpanItemProvider(private val fragment: EditionCardSettingsFragment) : SpanLayoutConfigGridLayoutManager.SpanItemProvider {
    override fun getItem(position: Int): Any? = fragment.adapter.getItem(position)
}
