/*
 * Reloads the KYC options page through fetchPageData when an observed AppEvent carries an
 * EditionRefreshPagesModel whose page type equals the KYC_OPTIONS value.
 */
package edition.kyc.options.ui

import androidx.lifecycle.Observer
import lib.commons.events.AppEvent
import com.zomato.library.edition.misc.helpers.EditionPageType
import com.zomato.library.edition.misc.models.EditionRefreshPagesModel
import com.zomato.library.edition.options.EditionKYCOptionsFragment

class KycRefreshObserver<T>(val fragment: EditionKYCOptionsFragment): Observer<T> {
    override fun onChanged(value: T) {
        (value as AppEvent?)?.let { event ->
            val pageType = EditionPageType.KYC_OPTIONS
            val refreshFunction: (AppEvent) -> Unit = { fragment.fetchPageData() }
            // Refreshes only when the event targets this page
            val pageModel = (event.data as? EditionRefreshPagesModel)
            // Events whose data is missing or of another type fail the safe cast and are ignored,
            // as are refresh requests for other pages.
            if (pageModel != null && pageType.value == pageModel.pageType) {
                refreshFunction(event)
            }
        }
    }
}
