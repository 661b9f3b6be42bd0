package app.edition

import android.Manifest
import android.app.Activity
import com.zomato.library.edition.misc.helpers.EditionVerificationType
import com.zomato.library.edition.misc.views.EditionCardControlsVerificationFragment
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.web.intent.WebIntentHelper
import app.edition.api.EditionDeepLinkRouter
import app.edition.api.flow.FlowConfig
import app.util.AppUtils
import com.zomato.library.edition.misc.models.EditionAlertDialogData
import com.zomato.library.edition.poller.EditionPollerActivity
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData

/**
 * The app's side of the card programme's pages, handed to the router with the first card programme
 * link that the app's action handling routes (AppUtils): actions
 * and links go through the app's action handling, the location flow reads the device's last known
 * location, pollers open the poller page. The app has no activation page.
 */
class EditionHost(override val applicationContext: Context) : EditionDeepLinkRouter.DeepLinkHandler, EditionDeepLinkRouter.Communicator {

    override fun getThemeResId(): Int = applicationContext.applicationInfo.theme

    override fun createActivationIntent(context: Context): Intent? = null

    /** The location flow may start at once when the app holds the location permission. */
    override fun isEnabled(): Boolean =
        ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    override fun getRequestCode(callingActivity: Intent): Int = 0

    /** The newest last known location of the device's providers; none (or no permission) is a timeout. */
    override fun startFlow(activity: Activity, flowConfig: FlowConfig) {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val location = try {
            manager?.getProviders(true)?.mapNotNull { manager.getLastKnownLocation(it) }?.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        if (location != null) flowConfig.onLocationReceived(location) else flowConfig.showTimeout()
    }

    override fun startPoller(
        activity: Activity, requestCode: Int, endpoint: String, requestType: Int, method: Int,
        successMessageKey: String, maxRetries: Int, timeOutKey: String, waitTimeKey: String,
        headerKey: String, footerKey: String, requestMap: HashMap<String, Any?>
    ) {
        activity.startActivityForResult(
            Intent(activity, EditionPollerActivity::class.java)
                .putExtra("key_poller_endpoint", endpoint)
                .putExtra("key_request_map", requestMap),
            requestCode
        )
    }

    override fun handleAction(activity: Activity, action: ActionItemData, original: Boolean) =
        AppUtils.resolveActionItem(activity, action)

    /** The fragment over the activity's content. */
    override fun startFragment(context: Context, fragment: Fragment, requestCode: Int) {
        (context as? FragmentActivity)?.supportFragmentManager?.beginTransaction()
            ?.add(android.R.id.content, fragment)?.commitAllowingStateLoss()
    }

    override fun openUrl(context: Context, url: String) = WebIntentHelper.openUrl(context, url, null)

    /** The popup's data carries no text yet, so there is nothing to show. */
    override fun showAlertDialog(context: Context, data: EditionAlertDialogData, callback: (ButtonData) -> Unit) {}

    /** A card setting's OTP step: the card controls' verification page over the activity, for the request the OTP was sent for. */
    override fun openPhoneVerification(
        activity: Activity, requestCode: Int, phoneNumber: String, requestId: Int, countryId: Int,
        countryIsdCode: String, otpLength: Int, message: String?, otpReferenceNumber: String,
        title: String?, pageTitle: String?, formParams: HashMap<String, Any?>?
    ) = startFragment(activity, EditionCardControlsVerificationFragment().apply {
        arguments = androidx.core.os.bundleOf(
            "verification_type" to EditionVerificationType.PHONE.value,
            "verification_request_id" to requestId,
            "verfication_phone" to phoneNumber,
            "verification_country_id" to countryId,
            "ivr_verification_flag" to false,
            "max_otp_length" to otpLength,
            "title" to (title ?: pageTitle)
        )
    }, requestCode)
}
