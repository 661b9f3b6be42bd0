/*
 * Reacts to form submit responses on the card settings screen. Only card settings submit responses
 * are handled, and only while the fragment is added and its activity is neither finishing nor
 * destroyed. A response with a verification model opens phone verification with the form params
 * saved at submit time. If that model has no OTP reference, a short error toast is shown instead.
 * A response without a verification model shows an error overlay in the fragment's overlay
 * container.
 */
package edition.cardsettings.handlers

import android.widget.Toast
import androidx.lifecycle.Observer
import com.zomato.library.edition.cardsettings.EditionCardSettingsFragment
import com.zomato.library.edition.cardsettings.EditionCardSettingsSubmitResponse
import com.zomato.library.edition.misc.error.EditionErrorCodes
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import app.edition.api.EditionDeepLinkRouter
import app.edition.api.form.generic.EditionOverlayFactory

class VerificationResponseObserver(private val fragment: EditionCardSettingsFragment) : Observer<EditionGenericFormPostResponse?> {
    override fun onChanged(response: EditionGenericFormPostResponse?) {
        // Null responses and responses of any other type are ignored.
        response?.let {
            (response as? EditionCardSettingsSubmitResponse)?.let { submitResponse ->
                fragment.takeIf { it.isAdded }?.activity?.let {
                    // Finishing or destroyed activities are skipped, so neither the verification
                    // screen, the toast nor the overlay is started for a screen that is closing.
                    it.takeIf { !it.isFinishing && !it.isDestroyed }?.let { ctx ->
                        if (submitResponse.verificationModel != null) {
                            val verificationModel = submitResponse.verificationModel
                            // These are the params stored by the submit click, and they travel
                            // with the verification request. They may be null when validation
                            // produced none.
                            val map = fragment.viewModel.formParams
                            // The activity state is checked again just before verification is
                            // started.
                            ctx.takeIf { !it.isFinishing && !it.isDestroyed }?.let { safeActivity ->
                                val otpReferenceNumber = verificationModel.otpReferenceNumber
                                // Phone verification needs an OTP reference, otherwise only an error is shown
                                if (otpReferenceNumber != null) {
                                    // If the communicator is null, nothing opens and no error is
                                    // shown. A missing request id or an unparseable country id
                                    // becomes 0 (countryID "abc" gives 0), and a missing ISD code
                                    // becomes an empty string.
                                    EditionDeepLinkRouter.communicator?.openPhoneVerification(
                                            safeActivity,
                                            9779,
                                            "",
                                            verificationModel.requestID ?: 0,
                                            verificationModel.countryID?.toIntOrNull() ?: 0,
                                            verificationModel.countryISDCode ?: "",
                                            6,
                                            null,
                                            otpReferenceNumber,
                                            verificationModel.titleData?.text,
                                            verificationModel.pageTitle?.text,
                                            map
                                    )
                                } else {
                                    // A verification model without an OTP reference shows a short
                                    // toast with a fixed error text and does not open
                                    // verification.
                                    Toast.makeText(ctx, EditionErrorCodes[EditionErrorCodes.CUSTARD], Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else
                            EditionOverlayFactory.builder.addOverlay(
                                    container = fragment.overlayContainer,
                                    overlayData = EditionOverlayFactory.builder.buildErrorOverlay(
                                            -1,
                                            EditionErrorCodes[EditionErrorCodes.BROWNIE],
                                            "",
                                            null
                                    )
                            )
                    }
                }
            }
        }
    }
}
