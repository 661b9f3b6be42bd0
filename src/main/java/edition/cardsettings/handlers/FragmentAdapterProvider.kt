/*
 * Gives the shared interaction code the fragment's list adapter, read from the fragment on each
 * call rather than held here.
 */
package edition.cardsettings.handlers

import com.zomato.library.edition.cardsettings.EditionCardSettingsFragment
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import edition.misc.snippets.interfaces.AdapterProvider

class FragmentAdapterProvider(private val fragment: EditionCardSettingsFragment) : AdapterProvider {
    override fun getAdapter(): UniversalAdapter = fragment.adapter
}
