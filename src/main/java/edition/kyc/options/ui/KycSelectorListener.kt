/*
 * Submits the chosen option when a selector item changes, storing its position in the stepper
 * state before calling submitKycCard with the item's id and its location flag, which defaults to
 * false when null.
 */
package edition.kyc.options.ui

import app.base.edition.core.misc.views.EditionSelectorAdapter
import com.zomato.library.edition.misc.models.EditionSelectorData
import com.zomato.library.edition.options.EditionKYCOptionsFragment

class KycSelectorListener(val fragment: EditionKYCOptionsFragment): EditionSelectorAdapter.SelectorListener{
    override fun onSelectorChanged(item: EditionSelectorData, position: Int) {
        fragment.viewModel.stepperStateLiveData = position
        fragment.viewModel.submitKycCard(
            shouldFetchLocation = item.shouldCaptureLocation ?: false,
            cardId = item.id
        )
    }
}
