package shared.app.library.edition.options

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.edition.api.EditionDeepLinkRouter
import app.lib.edition.sdk.form.handlers.EditionLocationHandler
import com.zomato.commons.network.Resource
import com.zomato.library.edition.form.helpers.EditionLocationSource
import com.zomato.library.edition.options.EditionKYCCardModel
import com.zomato.library.edition.options.EditionKYCOptionsFragment
import com.zomato.library.edition.options.EditionKYCOptionsPostResponseModel
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.data.radiobutton.ZRadioButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setZTextDataDefault

/** The banner over the options: its text, or hidden without one. */
class KycFabObserver(private val fragment: EditionKYCOptionsFragment) : Observer<TextData?> {
    override fun onChanged(value: TextData?) {
        fragment.kycBannerText?.visibility = if (value == null) View.GONE else View.VISIBLE
        value?.let { fragment.kycBannerText?.setZTextDataDefault(ZTextData.createWithDefaults(13, it)) }
    }
}

/** A page that failed: its error overlay, whose tap asks again. */
class KycFetchObserver(private val fragment: EditionKYCOptionsFragment) : Observer<NitroOverlayData?> {
    override fun onChanged(value: NitroOverlayData?) {
        value?.let { fragment.overlay?.setItem(it) }
    }
}

/** The page's progress overlay while it loads, gone once it has loaded (a failure's overlay stays). */
class KycItemPairObserver(private val fragment: EditionKYCOptionsFragment) : Observer<Resource.Status> {
    override fun onChanged(value: Resource.Status) {
        if (value != Resource.Status.ERROR) fragment.showOverlay(value == Resource.Status.LOADING)
    }
}

/** The submit button while an option is being posted. */
class KycItemsObserver(private val fragment: EditionKYCOptionsFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = fragment.showPositiveButtonLoading(value)
}

/** An option that needs the location: the form screen is asked for it (it posts the option when it has it). */
class KycMenuObserver(private val fragment: EditionKYCOptionsFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) return
        fragment.viewModel.menuItemsLiveData.value = false
        val host = fragment.activity as? EditionLocationHandler ?: return
        fragment.viewModel.locationModelLiveData.value?.let { host.setLocationModel(it) }
        host.showLocationLoading()
        host.requestLocation(EditionLocationSource.KYC_FRAGMENT)
    }
}

/** The page's submit button: posts the chosen radio option (a card posts through its own button). */
class KycSubmitListener(private val fragment: EditionKYCOptionsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val items = fragment.adapter.items
        val chosen = items.indexOfFirst { it is ZRadioButtonData && it.isSelected }
        if (chosen == -1) return
        val option = items[chosen] as ZRadioButtonData
        fragment.viewModel.stepperStateLiveData = chosen
        fragment.viewModel.submitKycCard(option.shouldCaptureLocation ?: false, option.id)
    }
}

/**
 * The post's answer: a web page opens (the KYC web view), or the next action goes to the host,
 * or the page goes back; a failure shows its message.
 */
class KycSubmitObserver(private val fragment: EditionKYCOptionsFragment) : Observer<Resource<EditionKYCOptionsPostResponseModel>> {
    override fun onChanged(value: Resource<EditionKYCOptionsPostResponseModel>) {
        val activity = fragment.activity ?: return
        when (value.status) {
            Resource.Status.ERROR -> Toast.makeText(activity, value.message, Toast.LENGTH_SHORT).show()
            Resource.Status.SUCCESS -> {
                val answer = value.data ?: return
                val web = answer.webViewData
                when {
                    web?.checkoutURL != null -> fragment.startActivity(EditionDeepLinkRouter.buildKycWebViewIntent(activity,
                        web.checkoutURL, web.listenURL, web.webViewTitle, web.popupURL, web.popupRequestType, web.popupDuration))
                    answer.nextAction != null -> EditionDeepLinkRouter.handler?.handleAction(activity, answer.nextAction, true)
                    answer.backAction != null -> activity.onBackPressed()
                }
            }
            Resource.Status.LOADING -> {}
        }
    }
}
