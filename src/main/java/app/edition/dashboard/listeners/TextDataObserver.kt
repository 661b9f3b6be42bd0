/*
 * Forwards each non-null observed text value to the fragment's interaction listener as the title;
 * nulls and a missing listener are ignored.
 */
package app.edition.dashboard.listeners

import androidx.lifecycle.Observer
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.ui.lib.data.text.TextData

class TextDataObserver<T>(private val fragment: EditionDashboardFragment) : Observer<T> {
    override fun onChanged(t: T) {
        (t as TextData?)?.let { v ->
            // The host activity shows the title.
            fragment.interactionListener?.setTitle(v)
        }
    }
}
