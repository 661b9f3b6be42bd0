/*
 * Turns a deep-link URI into an ordered array of activity intents. The first path segment picks
 * the target screen, and its query parameters become intent extras. A screen name set along the
 * way decides whether the host's activation intent goes in front of the target. The object also
 * holds the Edition endpoint URLs, built once from the network client's base URL, and two
 * process-wide hooks that the host assigns. Two helpers show Edition bottom sheets through a
 * FragmentManager. Assign handler before routing: while it is null, routing still works but never
 * adds an activation intent.
 */
package app.edition.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zomato.library.edition.misc.interfaces.EditionRepository
import app.edition.api.flow.FlowConfig
import app.network.api.ApiClient
import com.zomato.ui.lib.common.base.interfaces.config.InteractionConfig as EditionDynamicSheetCallbacks
import com.zomato.library.edition.EditionCardType
import com.zomato.library.edition.address.views.EditionAddressActivity
import com.zomato.library.edition.cardactivation.EditionCardActivationActivity
import com.zomato.library.edition.cardsettings.EditionCardSettingsActivity
import com.zomato.library.edition.cardsuccess.EditionCardSuccessActivity
import com.zomato.library.edition.cardtracking.EditionCardTrackingActivity
import com.zomato.library.edition.confirmaddress.EditionConfirmAddressActivity
import com.zomato.library.edition.creditlimitpoller.views.EditionCreditLimitPollerActivity
import com.zomato.library.edition.dashboard.views.EditionDashboardActivity
import com.zomato.library.edition.form.views.EditionFormActivity
import com.zomato.library.edition.kycwebview.EditionKYCWebViewActivity
import com.zomato.library.edition.location.BottomSheetKYCLocation
import com.zomato.library.edition.location.EditionKYCLocationConfig
import com.zomato.library.edition.misc.models.EditionAlertDialogData
import com.zomato.library.edition.misc.views.EditionDynamicSheet
import com.zomato.library.edition.onboarding.views.EditionOnboardingActivity
import com.zomato.library.edition.paybill.EditionPayBillActivity
import com.zomato.library.edition.poller.EditionPollerType
import com.zomato.library.edition.reward.EditionRewardActivity
import com.zomato.library.edition.status.views.EditionStatusActivity
import com.zomato.library.edition.transactions.EditionTransactionsActivity
import com.zomato.library.edition.waitlist.EditionWaitlistActivity
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData

/**
 * Deep link router for Edition activities.
 *
 * This class handles mapping of deep links to appropriate Edition activity intents.
 * It also holds the Edition API endpoint URLs.
 */
object EditionDeepLinkRouter {

    /**
     * Delegate interface for deep link side-effects that the host app must implement.
     * Set [handler] before routing deep links to enable activation triggers.
     */
    interface DeepLinkHandler {
        val applicationContext: Context
        fun getThemeResId(): Int

        // Activation
        /** Creates the intent launched before activation-related pages, or null if there is none. */
        fun createActivationIntent(context: Context): Intent?

        fun isEnabled(): Boolean
        fun getRequestCode(callingActivity: Intent): Int
        fun startFlow(activity: Activity, flowConfig: FlowConfig)
        fun startPoller(
                activity: Activity, requestCode: Int, endpoint: String,
                requestType: Int, method: Int,
                successMessageKey: String, maxRetries: Int, timeOutKey: String, waitTimeKey: String,
                headerKey: String, footerKey: String, requestMap: HashMap<String, Any?>
        )

        // HostAction handling
        /** Executes a semantic HostAction using host-owned native logic. */
        fun handleAction(activity: Activity, action: ActionItemData, original: Boolean)

        // Navigation
        /** Starts a fragment in host navigation. */
        fun startFragment(context: Context, fragment: Fragment, requestCode: Int)
        fun openUrl(context: Context, url: String)

        // UI
        fun showAlertDialog(
                context: Context,
                data: EditionAlertDialogData,
                callback: (ButtonData) -> Unit,
        )
    }

    /**
     * Set this to enable activation triggers in the host app.
     */
    @JvmField
    var handler: DeepLinkHandler? = null

    /** The host's phone verification, which a card setting's change asks for with an OTP. */
    interface Communicator {
        fun openPhoneVerification(
                activity: Activity, requestCode: Int, phoneNumber: String, requestId: Int, countryId: Int,
                countryIsdCode: String, otpLength: Int, message: String?, otpReferenceNumber: String,
                title: String?, pageTitle: String?, formParams: HashMap<String, Any?>?
        )
    }

    /** Set by the host with [handler]. */
    @JvmField
    var communicator: Communicator? = null

    @JvmField
    val BASE_URL = ApiClient.config.baseUrl
    /**
     * Plain concatenation with no separator, so BASE_URL must end with a slash. For example, a
     * base of "B/" yields "B/gw/edition/v1/", and every endpoint below adds its own fixed path
     * after that.
     */
    @JvmField
    val EDITION_BASE_URL = BASE_URL + "gw/edition/v1/"
    @JvmField
    val INVITE_PAGE_URL = EDITION_BASE_URL + "invite/page"
    @JvmField
    val INVITE_ACCEPT_URL = EDITION_BASE_URL + "invite/accept"
    @JvmField
    val ADDRESS_PAGE_URL = EDITION_BASE_URL + "address/page"
    @JvmField
    val ADDRESS_SUBMIT_URL = EDITION_BASE_URL + "address/submit"
    @JvmField
    val QDE_PAGE_URL = EDITION_BASE_URL + "qde/page"
    @JvmField
    val QDE_SUBMIT_URL = EDITION_BASE_URL + "qde/submit"
    /**
     * The credit-limit poller branch of routeToIntents passes this URL to the poller activity as
     * its endpoint.
     */
    @JvmField
    val QDE_CHECK_URL = EDITION_BASE_URL + "qde/check"
    @JvmField
    val CKYC_PAGE_URL = EDITION_BASE_URL + "ckyc/page"
    @JvmField
    val CKYC_SUBMIT_URL = EDITION_BASE_URL + "ckyc/submit"
    @JvmField
    val CKYC_OTP_SUBMIT_URL = EDITION_BASE_URL + "ckyc/otp/submit"
    @JvmField
    val CKYC_OTP_RESEND_URL = EDITION_BASE_URL + "ckyc/otp/resend"
    @JvmField
    val QDE_OTP_SUBMIT_URL = EDITION_BASE_URL + "qde/otp/submit"
    @JvmField
    val QDE_OTP_RESEND_URL = EDITION_BASE_URL + "qde/otp/resend"
    @JvmField
    val APPOINTMENT_PAGE_URL = EDITION_BASE_URL + "appointment/page"
    @JvmField
    val APPOINTMENT_SUBMIT_URL = EDITION_BASE_URL + "appointment/submit"
    /**
     * buildStatusIntent passes this URL to EditionStatusActivity as its poller endpoint, so both
     * /kyc_status and non-credit /polling links poll it.
     */
    @JvmField
    val KYC_RESULT_URL = EDITION_BASE_URL + "kyc/result"
    @JvmField
    val KYC_PAGE_URL = EDITION_BASE_URL + "kyc/page"
    @JvmField
    val KYC_SUBMIT_URL = EDITION_BASE_URL + "kyc/submit"
    @JvmField
    val OKYC_ADDRESS_CONFIRM_URL = EDITION_BASE_URL + "okyc/address/confirm"
    @JvmField
    val KYC_CARD_ISSUED_URL = EDITION_BASE_URL + "kyc/cardissued"
    @JvmField
    val LIFECYCLE_PAGE_URL = EDITION_BASE_URL + "lifecycle/page"
    @JvmField
    val INVITE_FAQ_URL = EDITION_BASE_URL + "invite/faq"
    @JvmField
    val REWARDS_PAGE_URL = EDITION_BASE_URL + "rewards/page"
    @JvmField
    val REWARDS_HISTORY_URL = EDITION_BASE_URL + "rewards/history"
    @JvmField
    val REWARDS_REDEEM_PAGE_URL = EDITION_BASE_URL + "rewards/redeem/page"
    @JvmField
    val REWARDS_REDEEM_SUBMIT_URL = EDITION_BASE_URL + "rewards/redeem/submit"
    @JvmField
    val BILL_PAY_PENDING_PAYMENT_URL = EDITION_BASE_URL + "billpay/pending/payment"
    @JvmField
    val BILL_PAY_ORDER_URL = EDITION_BASE_URL + "billpay/order"
    @JvmField
    val BILL_PAY_STATUS_URL = EDITION_BASE_URL + "billpay/status"
    @JvmField
    val WAITLIST_PAGE_URL = EDITION_BASE_URL + "waitlist/page"
    @JvmField
    val CARD_CONTROLS_PAGE_URL = EDITION_BASE_URL + "cardcontrols/page"
    @JvmField
    val CARD_CONTROLS_OTP_GENERATE_URL = EDITION_BASE_URL + "cardcontrols/otp/generate"
    @JvmField
    val CARD_CONTROLS_OTP_VALIDATE_URL = EDITION_BASE_URL + "cardcontrols/otp/validate"
    @JvmField
    val CARD_DETAILS_TRIGGER_PAGE_URL = EDITION_BASE_URL + "carddetails/triggerpage"
    @JvmField
    val CARD_DETAILS_OTP_GENERATE_URL = EDITION_BASE_URL + "carddetails/otp/generate"
    @JvmField
    val CARD_DETAILS_OTP_VALIDATE_URL = EDITION_BASE_URL + "carddetails/otp/validate"
    @JvmField
    val CARD_TRACKING_PAGE_URL = EDITION_BASE_URL + "cardtracking/page"

    /**
     * Routes a deep link URI to the appropriate Edition activity Intents,
     * chosen by the first path segment:
     * - /address?type=...
     * - /waitlist_status?first_visit=...
     * - /kyc_status
     * - /polling?type=credit_limit|status
     * - /kyc_web_view?checkout_url=...&listen_url=...&title=...&popup_url=...&popup_request_type=...&popup_duration=...
     * - /lifecycle?activate_card=...
     * - /form?type=basic|schedule|kyc|additional&kyc=...
     * - /onboarding?type=...&source=...
     * - /card_tracking
     * - /card_success
     * - /card_settings
     * - /rewards
     * - /card_activation
     * - /pay_bill
     * - /transactions?type=...
     * - /confirm_address?serviceable=...
     *
     * @param context The context used to create the Intent
     * @param uri The deep link URI from host
     * @return Array of Intent objects to serve the deep link, or null if no matching pattern found
     */
    fun routeToIntents(context: Context, uri: Uri): Array<Intent>? {

        // Holds at most two intents, and their order matters to a caller that launches them as a
        // stack: the optional activation intent comes first and the target comes last.
        val intentList = mutableListOf<Intent>()

        // Only the first path segment is read, and any later segments are ignored. If the URI has
        // no path segments, routing stops at once with null.
        val ediFrag =
                uri.pathSegments.getOrNull(0) ?: return null
        // Stays null for some branches, and a null screen name always means no activation intent,
        // even though a target intent is still built.
        var screenName: String? = null
        val intent =
                when (ediFrag) {
                    "address" -> {
                        // When the type parameter is absent, it falls back to "home" before being
                        // passed as the address_type extra.
                        val type = uri.getQueryParameter("type") ?: "home"
                        screenName = "EditionAddress"
                        Intent(context, EditionAddressActivity::class.java).apply {
                            putExtra("address_type", type)
                        }
                    }
                    "kyc_status" -> {
                        screenName = "EditionStatus"
                        // The same status-poller intent is used by /polling whenever its type is
                        // not credit_limit.
                        buildStatusIntent(context)
                    }
                    "kyc_web_view" -> {
                        val checkoutUrl = uri.getQueryParameter("checkout_url")
                        val listenUrl = uri.getQueryParameter("listen_url")
                        val title = uri.getQueryParameter("title")
                        val popupUrl = uri.getQueryParameter("popup_url")
                        val popupRequestType = uri.getQueryParameter("popup_request_type")
                        val duration = uri.getQueryParameter("popup_duration")
                        screenName = "EditionWebview"
                        // A popup_duration that is not a plain integer, such as "5s", becomes
                        // null, so the popup_duration extra is left out entirely.
                        buildKycWebViewIntent(context, checkoutUrl, listenUrl, title, popupUrl, popupRequestType, duration?.toIntOrNull())
                    }
                    "polling" -> {
                        val pollerType = uri.getQueryParameter("type")
                        // Only the screen name depends on the type here. For example,
                        // /polling?type=status gets "EditionStatus" and therefore an activation
                        // intent, while /polling with no type or an unknown type still opens the
                        // status screen but gets no activation intent.
                        screenName =
                                when (pollerType) {
                                    "credit_limit" -> "EditionCreditLimit"
                                    "status" -> "EditionStatus"
                                    else -> null
                                }
                        if (pollerType == "credit_limit") {
                            val route = EditionPollerType.CREDIT
                            // An empty request map, so the poller gets its endpoint, its type and
                            // no extra request fields.
                            val requestMap = hashMapOf<String, Any?>()
                            Intent(context, EditionCreditLimitPollerActivity::class.java).apply {
                                putExtra(
                                        "key_poller_endpoint",
                                        QDE_CHECK_URL,
                                )
                                putExtra("key_request_map", requestMap)
                                putExtra("key_poller_type", route)
                            }
                        } else {
                            buildStatusIntent(context)
                        }
                    }
                    "lifecycle" -> {
                        screenName = "EditionDashboard"
                        Intent(context, EditionDashboardActivity::class.java).apply {
                            val activateCard =
                                    uri.getBooleanQueryParameter("activate_card", false)
                            putExtra("activate_card", activateCard)
                        }
                    }
                    "onboarding" -> {
                        val cardTypeString = uri.getQueryParameter("type")
                        // A missing or unrecognised type still launches onboarding, with card_type
                        // set to INVALID. The receiving activity has to handle that value.
                        val cardType =
                                when (cardTypeString) {
                                    EditionCardType.CARD_BASIC.type -> EditionCardType.CARD_BASIC
                                    EditionCardType.CARD_PREMIUM.type ->
                                            EditionCardType.CARD_PREMIUM
                                    else -> EditionCardType.INVALID
                                }
                        val source = uri.getQueryParameter("source")
                        screenName = "EditionOnboarding"
                        Intent(context, EditionOnboardingActivity::class.java).apply {
                            putExtra("card_type", cardType)
                            // The source extra is added only when the parameter is present, so the
                            // receiver can tell an absent source from a given one.
                            source?.let { putExtra("source", it) }
                        }
                    }
                    "form" -> {
                        val pageNameString = uri.getQueryParameter("type")
                        // Only these four values produce a screen name, and the basic form's name
                        // is not on the activation list. As a result, /form with no type opens the
                        // basic form without activation, and an unknown type such as "foo" is
                        // passed through as form_type with no activation either.
                        screenName =
                                when (pageNameString) {
                                    "basic" -> "EditionBasicForm"
                                    "schedule" -> "EditionScheduleForm"
                                    "kyc" -> "EditionKYCOptionsForm"
                                    "additional" -> "EditionAdditionalForm"
                                    else -> null
                                }
                        val kycType = uri.getQueryParameter("kyc")
                        Intent(context, EditionFormActivity::class.java).apply {
                            // A missing type falls back to "basic" for the extra, even though the
                            // screen name above stays null.
                            putExtra("form_type", pageNameString ?: "basic")
                            // The kyc_type extra is written even when the kyc parameter is absent,
                            // so the key is present with a null value.
                            putExtra("kyc_type", kycType)
                        }
                    }
                    "card_tracking" -> {
                        screenName = "CardTracking"
                        // These screens take no extras from the URI, and card_tracking is not on
                        // the activation list.
                        Intent(context, EditionCardTrackingActivity::class.java).apply {}
                    }
                    "card_success" -> {
                        screenName = "EditionCardSuccess"
                        Intent(context, EditionCardSuccessActivity::class.java).apply {}
                    }
                    "card_settings" -> {
                        screenName = "EditionCardSettings"
                        Intent(context, EditionCardSettingsActivity::class.java).apply {}
                    }
                    "rewards" -> {
                        screenName = "EditionReward"
                        Intent(context, EditionRewardActivity::class.java).apply {}
                    }
                    "waitlist_status" -> {
                        // Parsed with the same Android boolean rules as activate_card, and
                        // defaults to false.
                        val firstVisit = uri.getBooleanQueryParameter("first_visit", false)
                        screenName = "EditionWaitlistPage"
                        Intent(context, EditionWaitlistActivity::class.java).apply {
                            putExtra("first_visit", firstVisit)
                        }
                    }
                    "card_activation" -> {
                        screenName = "EditionCardActivation"
                        Intent(context, EditionCardActivationActivity::class.java).apply {}
                    }
                    "pay_bill" -> {
                        screenName = "EditionPayBill"
                        Intent(context, EditionPayBillActivity::class.java).apply {}
                    }
                    "transactions" -> {
                        val type = uri.getQueryParameter("type")
                        screenName = "EditionTransactionsPage"
                        Intent(context, EditionTransactionsActivity::class.java).apply {
                            // The type extra is added only when present, so the transactions
                            // screen sees either a value or no key at all.
                            type?.let { putExtra("type", it) }
                        }
                    }
                    "confirm_address" -> {
                        val serviceable = uri.getQueryParameter("serviceable")
                        screenName = "EditionConfirmAddress"
                        Intent(context, EditionConfirmAddressActivity::class.java).apply {
                            serviceable?.let {
                                // The serviceable value is passed as the raw string, not parsed to
                                // a boolean, so the receiver must read it as a String.
                                putExtra("serviceable", it)
                            }
                        }
                    }
                    else -> return null
                }

        // For these pages the host's activation intent, if any, is launched before the target
        val needsActivation =
                when (screenName) {
                    "EditionConfirmAddress",
                    "EditionScheduleForm",
                    "EditionCardSuccess",
                    "EditionStatus",
                    "EditionKYCOptionsForm",
                    "EditionAdditionalForm",
                    "EditionCreditLimit",
                    -> true
                    "EditionDashboard" ->
                            uri.getBooleanQueryParameter("activate_card", false)
                    else -> false
                }
        // No activation intent is added if handler is unset or if the host returns null. In both
        // cases the result holds just the target intent.
        if (needsActivation) {
            val activationIntent = handler?.createActivationIntent(context)
            activationIntent?.let { intentList.add(it) }
        }

        // Add the target activity intent last
        intentList.add(intent)

        // Every path that reaches this line has added the target, so the array holds one or two
        // intents and is never empty. Null is returned only for an empty path or an unknown first
        // segment.
        return intentList.toTypedArray()
    }

    /**
     * Builds an intent for EditionKYCWebViewActivity with the provided parameters.
     *
     * @param context Context to create the intent
     * @param checkoutUrl The URL to load in the web view
     * @param listenUrl The URL to listen for callbacks
     * @param title Optional title for the web view
     * @param popupUrl Optional popup URL
     * @param popupRequestType Optional popup request type
     * @param popupDuration Optional popup duration
     * @return Intent configured for EditionKYCWebViewActivity
     */
    fun buildKycWebViewIntent(
            context: Context,
            checkoutUrl: String?,
            listenUrl: String?,
            title: String?,
            popupUrl: String?,
            popupRequestType: String?,
            popupDuration: Int?,
    ): Intent {
        // Four extras are written even when their values are null, so those keys are always
        // present. The popup URL and duration are added only when non-null, and the duration is
        // stored as an Int extra.
        return Intent(context, EditionKYCWebViewActivity::class.java).apply {
            putExtra("checkout_url", checkoutUrl)
            putExtra("listen_url", listenUrl)
            putExtra("title", title)
            putExtra("popup_request_type", popupRequestType)
            popupUrl?.let { putExtra("popup_url", it) }
            popupDuration?.let { putExtra("popup_duration", it) }
        }
    }

    /**
     * Builds the same status-poller intent for every caller: poller type STATUS, endpoint
     * KYC_RESULT_URL, and an empty request map. It is public, so code outside the router can open
     * the status screen the same way.
     */
    fun buildStatusIntent(context: Context): Intent {
        val route = EditionPollerType.STATUS
        val requestMap = hashMapOf<String, Any?>()
        return Intent(context, EditionStatusActivity::class.java).apply {
            putExtra(
                    "key_poller_endpoint",
                    KYC_RESULT_URL,
            )
            putExtra("key_request_map", requestMap)
            putExtra("key_poller_type", route)
        }
    }

    /**
     * Displays EditionDynamicSheet as a DialogFragment with the given URL and optional data.
     *
     * @param supportFragmentManager FragmentManager to show the dialog
     * @param url The URL to fetch the sheet content from
     * @param editionRepository The Edition repository instance
     * @param method Request type for the API call
     * @param data Optional request params passed to the sheet
     * @param callback Optional callback for dynamic sheet operations
     */
    fun showDynamicSheet(
            supportFragmentManager: FragmentManager,
            url: String,
            editionRepository: EditionRepository,
            method: String?,
            data: String?,
            callback: EditionDynamicSheetCallbacks? = null,
    ) {
        // The URL always goes into the fragment arguments under get_url. The repository and
        // callback reach the sheet through its constructor instead, because they are objects
        // rather than strings.
        val args = Bundle()
        args.putString("get_url", url)

        // Add data if provided
        data?.let { args.putString("request_params", it) }

        // Add method if provided
        method?.let { args.putString("request_type", it) }

        val dynamicSheet = EditionDynamicSheet(editionRepository, callback)
        dynamicSheet.arguments = args
        // Shown under a fixed tag, so the host can find the sheet with
        // findFragmentByTag("EditionDynamicSheet").
        dynamicSheet.show(supportFragmentManager, "EditionDynamicSheet")
    }

    /**
     * Displays KYC location bottom sheet as a DialogFragment.
     *
     * @param supportFragmentManager FragmentManager to show the dialog
     * @param config KYC location configuration containing all required parameters
     */
    fun showKycLocationSheet(
            supportFragmentManager: FragmentManager,
            config: EditionKYCLocationConfig,
    ) {
        val args = Bundle()
        val bottomSheetKYCLocation = BottomSheetKYCLocation()
        // The whole config travels in the arguments Bundle as a Serializable under key_config. The
        // sheet reads every setting from there instead of from constructor parameters.
        args.putSerializable("key_config", config)
        bottomSheetKYCLocation.arguments = args
        // Shown under the fixed tag kyc_location_bottom_sheet, so the host can look the sheet up
        // through the same FragmentManager.
        bottomSheetKYCLocation.show(supportFragmentManager, "kyc_location_bottom_sheet")

    }
}
