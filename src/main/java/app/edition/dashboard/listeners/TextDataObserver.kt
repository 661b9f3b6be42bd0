package app.edition.dashboard.listeners

import androidx.lifecycle.Observer
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment
import com.zomato.ui.lib.data.text.TextData

class TextDataObserver<T>(private val fragment: EditionDashboardFragment) : Observer<T> {
    override fun onChanged(t: T) {
        (t as TextData?)?.let { v ->
            fragment.pageTitle?.let {
                // Null text or a missing page title leaves the title as it is.
                it.updateTitle(v)
            }
        }
    }
}
