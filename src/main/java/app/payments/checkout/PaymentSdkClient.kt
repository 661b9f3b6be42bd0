/*
 * Gives a host screen its payment calls. The constructor copies its arguments into fields, pushes
 * them into the shared ApiClient and PaymentsLogger unless serviceType is "RECHARGE", and sends an
 * init request whose reply InitCallback saves. Each public method runs initialize() first,
 * directly or through startPayment, so the shared ApiClient carries this client's values. It then
 * either builds a PaymentRequest from the caller's request objects and hands it to
 * PaymentRegistries, or reads results out of an Intent that a payment page returned. startPayment
 * chooses between the VSC page and the registry's normal processing.
 */
package app.payments.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import paykit.core.client.callback.MakePaymentCallback
import paykit.core.client.callback.PaymentCallback
import paykit.core.client.callback.PaymentCompletion
import app.core.config.PaymentsLogger
import app.core.config.RetrofitProvider
import app.payment.api.PaymentApi as PaymentsService
import paykit.core.sdk.api.ApiClient
import f9.v.b.p
import okhttp3.FormBody
import payments.zomato.clientbridge.PaymentsTracker
import payments.zomato.clientbridge.TokenFetcher
import payments.zomato.commons.paymentkitutils.PaymentCompleteStatus
import payments.zomato.commons.paymentkitutils.PaymentInstrument
import payments.zomato.paymentkit.banks.ZBank
import payments.zomato.paymentkit.cards.ZCard
import payments.zomato.paymentkit.paymentmethods.model.data.Subtype
import payments.zomato.paymentkit.paymentmethods.model.data.ZUpi
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsActivity
import payments.zomato.paymentkit.paymentmethodsv2.PaymentOptionsPageTypes
import payments.zomato.paymentkit.paymentszomato.model.DefaultPaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.EnvironmentData
import payments.zomato.paymentkit.paymentszomato.model.PaymentMethodRequest
import payments.zomato.paymentkit.paymentszomato.model.PaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PostOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.model.PreOrderPaymentRequest
import payments.zomato.paymentkit.paymentszomato.view.PaymentsActivity
import payments.zomato.paymentkit.payondelivery.ZPayOnDelivery
import payments.zomato.paymentkit.upicollect.dto.model.ZUPICollect
import payments.zomato.paymentkit.visasingleclick.models.VSCPaymentInitModel
import payments.zomato.paymentkit.wallets.ZWallet

open class PaymentSdkClient(
        ctx: Context,
        serviceType: String,
        countryId: String,
        accessToken: String,
        accessTokenFetcher: TokenFetcher,
        paymentsTracker: PaymentsTracker? = null,
        data: EnvironmentData? = null,
        source: String? = null
) {
    /**
     * Copied into every PaymentRequest built here and into ApiClient. The value "RECHARGE" makes
     * initialize() do nothing.
     */
    @JvmField
    val serviceType: String
    @JvmField
    val countryId: String
    @JvmField
    val accessToken: String
    /**
     * Handed to ApiClient and PaymentsLogger on every initialize() call.
     */
    @JvmField
    val tokenFetcher: TokenFetcher
    @JvmField
    val paymentsTracker: PaymentsTracker?
    @JvmField
    val source: String?
    @JvmField
    val appContext: Context

    /** The context the client was made with (the page that pays: its activity), which a placed order's payment starts from. */
    val config: Context = ctx

    /**
     * Kept private and written into ApiClient.environmentData on each initialize(). Whichever
     * client ran initialize() last decides the value that later requests see.
     */
    private val environmentData: EnvironmentData? = data

    /** A placed order's payment in the cart's form: from the page, with the eligibility info the payment page gave. */
    @JvmName("startPlacedOrderPayment")
    fun startPayment(paymentProcessorConfig: Context, paymentInstrument: PaymentInstrument, paymentRequest: PreOrderPaymentRequest,
                     postOrderRequest: PostOrderPaymentRequest, paymentCallback: MakePaymentCallback, extraEligibilityInfo: HashMap<String, Any>) {
        // Turns each value into a string with toString(), so {"limit": 500} becomes {"limit":
        // "500"}. HashMap<String, Any> does not accept a HashMap<String, String>, so the call
        // below resolves to the other startPayment overload and does not recurse.
        val map: HashMap<String, String> = HashMap(extraEligibilityInfo.mapValues { it.value.toString() })
        startPayment(paymentProcessorConfig, paymentInstrument, paymentRequest, postOrderRequest, paymentCallback, map)
    }

    /**
     * Builds the request from the pre-order fields only, leaving orderId and paymentsHash at their
     * defaults. repeatRegistry turns it into a session, and this method returns the registry's
     * PaymentResult unchanged.
     */
    fun createPaymentIntent(businessActivityContext: Context, paymentInstrument: PaymentInstrument, preOrderPaymentRequest: PreOrderPaymentRequest): PaymentResult {
        initialize()
        // Throws RuntimeException when no Activity is found for the given context, before any
        // request object is built.
        val activity: Activity = p.findActivity(businessActivityContext) ?: throw RuntimeException("[CRASH] Activity context not provided")
        val paymentRequest = PaymentRequest(
                amount = preOrderPaymentRequest.amount,
                phone = preOrderPaymentRequest.phone,
                cityId = preOrderPaymentRequest.cityId,
                address = preOrderPaymentRequest.address,
                cityName = preOrderPaymentRequest.cityName,
                promoCode = preOrderPaymentRequest.promoCode,
                email = preOrderPaymentRequest.email,
                resCFT = preOrderPaymentRequest.resCFT,
                credits = preOrderPaymentRequest.credits,
                serviceType = serviceType,
                countryId = countryId
        )
        return PaymentRegistries.repeatRegistry.createPaymentSession(activity, paymentRequest, paymentInstrument)
    }

    /**
     * Returns the map stored under "extra_eligibility_info". It returns null when the intent has
     * no extras or lacks that key.
     */
    fun getEligibilityInfo(data: Intent): HashMap<String, String>? {
        initialize()
        val extras = data.extras
        return if (extras != null && extras.containsKey("extra_eligibility_info")) {
            extras.getSerializable("extra_eligibility_info") as HashMap<String, String>
        } else {
            null
        }
    }

    /**
     * API to get paymentPayload to check out with a specific paymentInstrument
     */
    fun getPaymentPayload(paymentInstrument: PaymentInstrument, preOrderPaymentRequest: PreOrderPaymentRequest, map: HashMap<String, String>? = null): String {
        // Builds the same pre-order PaymentRequest as createPaymentIntent. repeatRegistry then
        // turns it, the instrument and the optional map into the payload string, using appContext
        // instead of an Activity.
        initialize()
        val paymentRequest = PaymentRequest(
                amount = preOrderPaymentRequest.amount,
                phone = preOrderPaymentRequest.phone,
                cityId = preOrderPaymentRequest.cityId,
                address = preOrderPaymentRequest.address,
                cityName = preOrderPaymentRequest.cityName,
                promoCode = preOrderPaymentRequest.promoCode,
                email = preOrderPaymentRequest.email,
                resCFT = preOrderPaymentRequest.resCFT,
                credits = preOrderPaymentRequest.credits,
                serviceType = serviceType,
                countryId = countryId
        )
        return PaymentRegistries.repeatRegistry.buildPaymentJson(appContext, paymentRequest, paymentInstrument, map)
    }

    /**
     * Checks the extra keys in a fixed order and converts only the first one present. If an intent
     * held both "saved_card" and "saved_bank", the card would win. No extras, or none of the eight
     * keys, throws RuntimeException.
     */
    fun getPaymentInstrument(data: Intent): PaymentInstrument {
        initialize()
        val extras = data.extras ?: throw RuntimeException("[CRASH] extras data not present in getPaymentInstrument")
        return if (extras.containsKey("saved_card")) {
            val zCard = extras.getSerializable("saved_card") as ZCard
            PaymentRegistries.methodRegistry.toCardInstrument(zCard)
        } else if (extras.containsKey("saved_bank")) {
            val zBank = extras.getSerializable("saved_bank") as ZBank
            PaymentRegistries.methodRegistry.toBankInstrument(zBank)
        } else if (extras.containsKey("bank_transfer")) {
            // "bank_transfer" carries a ZBank, as "saved_bank" does, but goes through a separate
            // converter.
            val zBank = extras.getSerializable("bank_transfer") as ZBank
            PaymentRegistries.methodRegistry.toBankTransferInstrument(zBank)
        } else if (extras.containsKey("linked_wallet")) {
            val zWallet = extras.getSerializable("linked_wallet") as ZWallet
            PaymentRegistries.methodRegistry.toWalletInstrument(zWallet)
        } else if (extras.containsKey("upi_data")) {
            val zUpi = extras.getSerializable("upi_data") as ZUpi
            PaymentRegistries.methodRegistry.toUpiInstrument(zUpi)
        } else if (extras.containsKey("upi_collect")) {
            val zUpi = extras.getSerializable("upi_collect") as ZUPICollect
            PaymentRegistries.methodRegistry.toUpiCollectInstrument(zUpi)
        } else if (extras.containsKey("generic_payment_method")) {
            val subtype = extras.getSerializable("generic_payment_method") as Subtype
            PaymentRegistries.methodRegistry.toSubtypeInstrument(subtype)
        } else if (extras.containsKey("saved_pay_on_delivery")) {
            val zPayOnDelivery = extras.getSerializable("saved_pay_on_delivery") as ZPayOnDelivery
            PaymentRegistries.methodRegistry.toPayOnDeliveryInstrument(zPayOnDelivery)
        } else {
            throw RuntimeException("[CRASH] extras data not present in getPaymentInstrument")
        }
    }

    /**
     * Asks the SDK for the user's default payment method.
     * onStart is called on the callback before the request is made.
     */
    fun requestDefaultPaymentMethod(defaultPaymentMethod: PaymentCallback, defaultPaymentMethodRequest: DefaultPaymentMethodRequest) {
        initialize()
        defaultPaymentMethod.onStart()
        PaymentRegistries.repeatRegistry.requestDefaultPayment(defaultPaymentMethod, defaultPaymentMethodRequest, appContext)
    }

    /**
     * Takes the order id and payments hash from postOrderPaymentRequest and everything else from
     * the pre-order request. It then either hands back the VSC page or lets repeatRegistry process
     * the payment.
     */
    fun startPayment(businessActivityContext: Context, paymentInstrument: PaymentInstrument, preOrderPaymentRequest: PreOrderPaymentRequest, postOrderPaymentRequest: PostOrderPaymentRequest, makePayment: MakePaymentCallback, map: HashMap<String, String>? = null) {
        initialize()
        val activity: Activity = p.findActivity(businessActivityContext) ?: throw RuntimeException("[CRASH] Activity context not provided")
        // The arguments are positional, so their order must match PaymentRequest's constructor
        // parameters exactly. Swapping two String fields would still compile.
        val paymentRequest = PaymentRequest(
                postOrderPaymentRequest.orderId,
                preOrderPaymentRequest.amount,
                postOrderPaymentRequest.paymentsHash,
                preOrderPaymentRequest.phone,
                preOrderPaymentRequest.cityId,
                preOrderPaymentRequest.address,
                preOrderPaymentRequest.cityName,
                preOrderPaymentRequest.promoCode,
                preOrderPaymentRequest.email,
                preOrderPaymentRequest.resCFT,
                preOrderPaymentRequest.credits,
                serviceType,
                countryId
        )
        val defaultObject = paymentInstrument.defaultObject

        // a saved card goes through Visa single click for new or eligible repeat users
        var startVsc = false
        // Only a ZCard can take the VSC path. Every other instrument falls through to
        // processPayment.
        if (defaultObject is ZCard) {
            // A first-time VSC user is recognised only by a "single_click_params" key in map. A
            // null map means the user is not new.
            val isNewUser = map != null && map.containsKey("single_click_params")
            val isRepeatUser = defaultObject.vscRepeatUserData != null
            // Eligibility is checked for every ZCard, including new users whose route is already
            // settled.
            val isEligible: Boolean = PaymentRegistries.methodRegistry.isCardEligible(appContext, paymentRequest, defaultObject)
            if (isNewUser) {
                p.trackPaymentEvent("SDKVSCFirstTimeTransactionInitiated", defaultObject.cardId.toString())
            }
            if (isEligible && isRepeatUser) {
                p.trackPaymentEvent("SDKVSCRepeatTransactionInitiated", defaultObject.cardId.toString())
            }
            // Since && binds tighter than ||, this reads isNewUser || (isEligible &&
            // isRepeatUser). A new user goes to VSC even when not eligible. With new=false,
            // repeat=true and eligible=false, the payment stays on the normal path.
            if (isNewUser || isEligible && isRepeatUser) {
                startVsc = true
            }
        }
        if (startVsc) {
            // This branch pays nothing itself. It reports pending with an intent for
            // PaymentsActivity on the "page_visa_single_click" page, carrying the instrument,
            // request and map. The payment moves on only if that intent is launched.
            val model = VSCPaymentInitModel(paymentInstrument, paymentRequest, map)
            val intent = Intent(businessActivityContext, PaymentsActivity::class.java)
            intent.putExtra("handle", "page_visa_single_click")
            intent.putExtra("page_data", model)
            makePayment.onComplete(PaymentCompletion(PaymentCompleteStatus.pending, intent = intent))
        } else {
            //use the non vsc way
            PaymentRegistries.repeatRegistry.processPayment(activity, paymentRequest, paymentInstrument, makePayment, map)
        }
    }

    /**
     * This method is used to get Payment Completion status info from
     *  onActivityResults Intent
     */
    fun getPaymentResult(data: Intent): PaymentCompletion {
        initialize()
        val extras = data.extras
        return if (extras != null) {
            // status must exactly match a PaymentCompleteStatus constant name, because valueOf
            // throws IllegalArgumentException otherwise. For example, "PENDING" fails where the
            // constant is pending. Missing extras or a missing status give unknown with no
            // message.
            val status = extras.getString("status", null)
            val message = extras.getString("message", null)
            if (status != null) {
                PaymentCompletion(PaymentCompleteStatus.valueOf(status), message)
            } else {
                PaymentCompletion(PaymentCompleteStatus.unknown)
            }
        } else {
            PaymentCompletion(PaymentCompleteStatus.unknown)
        }
    }

    /**
     * @param businessActivityContext for screen navigation
     * @return the intent for the payment options page
     */
    fun createPaymentOptionsIntent(businessActivityContext: Context, paymentMethodRequest: PaymentMethodRequest): Intent {
        // The Activity is used only as the intent's source. The intent is returned, not started,
        // and asks for the SELECT page type with the given request.
        initialize()
        //validate context
        val activity: Activity = p.findActivity(businessActivityContext) ?: throw RuntimeException("[CRASH] Activity context not provided")

        //send tracking event
        p.trackPaymentEvent("SDKSelectPaymentOptionsTapped")
        val intent = Intent(activity, PaymentOptionsActivity::class.java)
        intent.putExtra("page_option_page_type", PaymentOptionsPageTypes.SELECT)
        intent.putExtra("payment_method_request", paymentMethodRequest)
        return intent
    }

    /**
     * Reapplies this client's token, country, service type, tracker, environment and source to the
     * shared ApiClient on every call. The service itself is created only while ApiClient.service
     * is null, so it stays bound to the first Retrofit it got.
     */
    fun initialize() {
        // With "RECHARGE", nothing is written, so ApiClient and PaymentsLogger keep whatever an
        // earlier client set.
        if (serviceType != "RECHARGE") {
            val retrofit = RetrofitProvider.getRetrofit("https://pay.example/v2/sdk/")
            if (ApiClient.service == null) {
                ApiClient.service = retrofit.create(PaymentsService::class.java)
            }
            ApiClient.tokenFetcher = this.tokenFetcher
            ApiClient.countryId = this.countryId
            ApiClient.accessToken = this.accessToken
            ApiClient.serviceType = serviceType
            ApiClient.paymentsTracker = this.paymentsTracker
            // Set to this client's environment data on every call.
            ApiClient.environmentData = this.environmentData
            ApiClient.source = this.source
            PaymentsLogger.initialize(serviceType, countryId, accessToken, tokenFetcher, p.toStringOrNull(null))
        }
    }

    /**
     * Fields are assigned first because initialize() reads them. initialize() must then run before
     * ApiClient.paymentsService() is used for the init request just below.
     */
    init {
        this.serviceType = serviceType
        this.countryId = countryId
        this.accessToken = accessToken
        tokenFetcher = accessTokenFetcher
        this.paymentsTracker = paymentsTracker
        this.source = source
        appContext = ctx.applicationContext
        initialize()

        //send the init request with the app id
        val builder = FormBody.Builder()
        // The app's package name goes out as app_id. InitCallback handles the reply asynchronously
        // with the application context, so the callback holds no Activity.
        builder.add("app_id", appContext.getPackageName())
        val initCall = ApiClient.paymentsService().initPayment(builder.build())
        initCall.enqueue(InitCallback(appContext))
    }

    companion object
}
