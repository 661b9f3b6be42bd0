/*
 * Handles card callbacks for the KYC options screen using the fragment's view model and views.
 */
package edition.kyc.options.ui

import com.zomato.library.edition.R
import com.zomato.library.edition.options.EditionKYCCardModel
import com.zomato.library.edition.options.EditionKYCOptionsFragment

class EditionKYCInteractionImpl (val fragment: EditionKYCOptionsFragment) : EditionKYCCardView.CardInteraction {
    override fun onSubmitClick(kycCardModel: EditionKYCCardModel?, position: Int?) {
        kycCardModel?.button?.let {
            // A button with isActionDisabled equal to 1 ends the click here; a null model or
            // button still submits, with location capture off and a null card id.
            if (it.isActionDisabled == 1) {
                return
            }
        }
        fragment.viewModel.stepperStateLiveData = position
        fragment.viewModel.submitKycCard(
            shouldFetchLocation = kycCardModel?.shouldCaptureLocation ?: false,
            cardId = kycCardModel?.id
        )
    }

    override fun getMaxHeight(): Int? {
        val recyclerViewHeight = fragment.formListContainer?.height
        val bannerHeight = fragment.kycBannerText?.height
        return if(recyclerViewHeight != null && bannerHeight != null) {
            val buttonPadding = fragment.resources.getDimensionPixelSize(R.dimen.size_64)
            // E.g. a 1800 px container and a 200 px banner give 1600 px minus the size_64 padding;
            // the renderer ignores a result that is zero or negative.
            recyclerViewHeight - buttonPadding - bannerHeight
        } else null
    }
}
