/*
 * Binds an observed top-section model onto the fragment's header views. Each of the two card boxes
 * is made visible and filled from its data when present, and hidden when absent. Credit-limit
 * data, when present, is set on the snippet view. A null section changes nothing.
 */
package app.edition.dashboard.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.zomato.library.edition.dashboard.models.EditionDashboardTopSection
import com.zomato.library.edition.dashboard.models.ZEditionCardBoxModel
import com.zomato.library.edition.dashboard.views.EditionDashboardFragment

class TopSectionObserver<T>(private val fragment: EditionDashboardFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val data = t as EditionDashboardTopSection?
        data?.let { section ->
            // A box is hidden when it has no data or no view holder to bind it.
            section.topBox?.let { box ->
                fragment.topBox?.visibility = View.VISIBLE
                // Raw box data is converted through ZEditionCardBoxModel.fromData, after the view
                // has been made visible.
                fragment.topBox?.setData(ZEditionCardBoxModel.fromData(box))
            } ?: fragment.topBox?.apply { visibility = View.GONE }

            section.bottomBox?.let { box ->
                fragment.bottomBox?.visibility = View.VISIBLE
                fragment.bottomBox?.setData(ZEditionCardBoxModel.fromData(box))
            } ?: fragment.bottomBox?.apply { visibility = View.GONE }

            // Unlike the boxes, missing credit-limit data does not hide the snippet view, which
            // keeps whatever it showed before.
            section.creditLimitData?.let {
                fragment.snippetView?.setData(
                        it
                )
            }
        }
    }
}
