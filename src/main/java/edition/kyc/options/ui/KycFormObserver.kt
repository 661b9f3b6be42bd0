/*
 * Applies a loaded form response to the KYC options fragment: it forwards any header text to the
 * fragment's callback, sets the footer text and fills or hides the fragment's submit button.
 */
package edition.kyc.options.ui

import android.view.View
import androidx.lifecycle.Observer
import com.zomato.library.edition.form.basic.models.EditionFormGetResponseModel
import com.zomato.library.edition.options.EditionKYCOptionsFragment
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setZTextDataDefault

class KycFormObserver<T>(val fragment: EditionKYCOptionsFragment): Observer<T> {
    override fun onChanged(value: T) {
        (value as EditionFormGetResponseModel?)?.let {

            it.headerText?.let { headerText -> fragment.callback?.showHeader(headerText) }
            fragment.footerText?.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    13,
                    it.footerText
                )
            )

            it.submitButton?.let { submitButton ->
                fragment.submitButton?.setButtonData(
                    submitButton
                )
            } ?: run {
                fragment.submitButton?.visibility = View.GONE
            }
        }
    }
}
