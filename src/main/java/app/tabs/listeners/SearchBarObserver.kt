/*
 * Sets the search bar hint each time the observed value changes, using the first non-blank choice
 * from the fragment's placeholder, the emitted SearchHintState title, or a string resource.
 */
package app.tabs.listeners

import lib.common.utils.helpers.ResourceUtils
import app.tabs.search.SearchHintState
import com.application.zomato.tabbed.fragment.TabsFragment
import androidx.lifecycle.Observer

class SearchBarObserver<T>(private val fragment: TabsFragment) : Observer<T> {
    override fun onChanged(it: T?) {
        var hint = fragment.searchBarData?.placeHolder?.takeIf { it.isNullOrBlank().not() }
        // The emitted value is cast to SearchHintState despite the generic parameter.
        val typingHintText = (it as SearchHintState?)?.data?.title?.takeIf { !it.isNullOrBlank() }
        if (hint == null) {
            hint = typingHintText ?: ResourceUtils.getString(2131823940)
        }
        fragment.searchBar?.setHint(hint)
    }
}
