/*
 * Drives CVV re-entry for one saved card from the card model, saved state and the recache
 * repository's result. Typed CVV lives in saved state, and a mediator marks it valid when its
 * length matches the card's CVV length. The repository result is mapped to loading flags and a
 * one-off CVVEvent: success, pending or started enrollment, or error. The remaining LiveData are
 * fixed at construction from the card's VSC data, and the response version selects a v1 or v2
 * consent block.
 */
package payments.cards.recache

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import f9.v.b.p
import commons.livedata.Event
import payments.zomato.molecules.consentbottomsheettype2.ConsentBottomSheetType2Data
import com.zomato.commons.network.Resource.Status
import payments.zomato.paymentkit.R
import payments.zomato.paymentkit.cards.recachecard.model.CardRecacheModel

class CardRecacheViewModel(savedStateHandle: SavedStateHandle, private val cardReCacheModel: CardRecacheModel, private val repo: CardRecacheRepository, app: Application) : AndroidViewModel(app) {

    private val appContext: Context = app.applicationContext
    private val resources: Resources = appContext.resources
    val vscResponseVersion: String? = cardReCacheModel.zCard.vscInfo?.vscReponseVersion

    /**
     * The lambda runs only while state has an active observer, after construction. That is why it
     * can write mutableLoading and cvvValidResult, which are declared further down. It yields null
     * for loading.
     */
    val state = Transformations.map(repo.result) {
        var cvvEvent: CVVEvent? = null
        when (it.status) {
            Status.SUCCESS -> {
                mutableLoading.value = false
                // Forces the CVV back to valid once the call finishes, undoing the false set while
                // loading.
                cvvValidResult.value = true

                val response = it.data!!
                if (response.status == "success") {
                    p.trackPaymentEvent("SDKRecacheSuccess", null, null, null, null)
                    // With enrollment started, an Initiated state starts enrollment with its data,
                    // while any other state, including null, gives Pending. Without enrollment the
                    // result is plain Success.
                    cvvEvent = if (enrollmentStarted) {
                        if (enrollmentState is EnrollmentState.Initiated) {
                            CVVEvent.StartEnrollment((enrollmentState as EnrollmentState.Initiated).enrollmentData)
                        } else {
                            CVVEvent.Pending
                        }
                    } else {
                        CVVEvent.Success
                    }
                } else {
                    p.trackPaymentEvent("SDKRecacheFailure", response.message, null, null, null)
                    cvvEvent = CVVEvent.ShowError(response.message ?: "")
                }
            }
            Status.LOADING -> {
                //show loading
                if (!enrollmentStarted) {
                    mutableLoading.value = true
                    cvvValidResult.value = false
                }
            }
            Status.ERROR -> {
                //hide loading and show error
                p.trackPaymentEvent("SDKRecacheFailure", null, null, null, null)
                mutableLoading.value = false
                cvvValidResult.value = true
                // Failures without a usable body show the generic error string instead of a server
                // message.
                cvvEvent = CVVEvent.ShowError(resources.getString(R.string.payments_generic_error_message))
            }
        }
        cvvEvent
    }

    val cvvPrompt: LiveData<String> = MutableLiveData(resources.getString(R.string.payments_enter_cvv_of_card,
            cardReCacheModel.zCard.cardName, cardReCacheModel.zCard.lastFourDigits))

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    val cvvLength: LiveData<Int?> = MutableLiveData(cardReCacheModel.zCard.cvvLength)

    /**
     * Restored from saved state under cvv_text_key, so typed digits survive recreation.
     */
    val cvvText: MutableLiveData<String> = savedStateHandle.getLiveData("cvv_text_key")

    private val cvvValidResult =
            MediatorLiveData<Boolean>().apply {
                // Recomputed on each CVV edit: with a CVV length of 3, "12" gives false and "123"
                // gives true.
                addSource(cvvText) { t ->
                    value = t.length == cardReCacheModel.zCard.cvvLength
                }
            }

    val isCvvValid: LiveData<Boolean> = cvvValidResult

    /**
     * Public and mutable; read on each successful recache, together with enrollmentState, to pick
     * the event.
     */
    var enrollmentStarted = false
    var enrollmentState: EnrollmentState? = null

    private val mutableConsentChecked: MutableLiveData<Event<Boolean>> = MutableLiveData(Event(false))
    val consentChecked: LiveData<Event<Boolean>> = mutableConsentChecked

    private val mutableBottomSheet: MutableLiveData<Event<ConsentBottomSheetType2Data>> = MutableLiveData()
    val bottomSheetData: LiveData<Event<ConsentBottomSheetType2Data>> = mutableBottomSheet

    private val mutableTermsUrl: MutableLiveData<Event<String>> = MutableLiveData()
    val termsUrl: LiveData<Event<String>> = mutableTermsUrl

    /**
     * Emits the terms URL as a one-shot Event only when the card's VSC info carries one; otherwise
     * nothing is posted.
     */
    fun emitTermsUrl() {
        cardReCacheModel.zCard.vscInfo?.vscTermsAndConditionsData?.termsUrl?.let {
            mutableTermsUrl.value = Event(it)
        }
    }

    val visaImageUrl: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.visaData?.imageUrl)

    /**
     * True only when the card asks for VSC consent and the version is "v1". showV2Consent covers
     * "v2", so any other version shows neither.
     */
    val shouldAskVscConsent: LiveData<Boolean> = MutableLiveData(cardReCacheModel.zCard.shouldAskForVSCConsent && vscResponseVersion == VSC_V1)

    val vscConsentTitle: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.vscConsentBox?.title)
    val vscConsentLine1: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.vscConsentBox?.line1)
    val vscConsentLine2: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.vscConsentBox?.line2)

    val vscPromotionMessage: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.vscPromotionMessage)
    /**
     * True only when the promotion message is present and not blank.
     */
    val showPromotion: LiveData<Boolean> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.vscPromotionMessage != null
            && !cardReCacheModel.zCard.vscInfo?.vscPromotionMessage.isNullOrBlank())

    /**
     * V1 consent checkbox state, kept in saved state; the v2 box uses its own key.
     */
    val mutableVscChecked: MutableLiveData<Boolean> = savedStateHandle.getLiveData("is_vsc_checked_key")

    // V2
    val showV2Consent: LiveData<Boolean> = MutableLiveData(cardReCacheModel.zCard.shouldAskForVSCConsent && vscResponseVersion == VSC_V2)

    val vscConsentV2Title: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.vscConsentBoxV2?.title)
    val vscConsentV2Line1: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.vscConsentBoxV2?.line1)
    val vscConsentV2Line2: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.vscConsentBoxV2?.line2)
    val vscConsentV2Details: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.vscConsentBoxV2?.detailsText)

    val poweredByText: LiveData<String?> = MutableLiveData(cardReCacheModel.zCard.vscInfo?.visaData?.poweredByText)

    val mutableVscCheckedV2: MutableLiveData<Boolean> = savedStateHandle.getLiveData("is_vsc_checked_key_v2")

    companion object {
        private const val VSC_V1 = "v1"
        private const val VSC_V2 = "v2"
    }

}
