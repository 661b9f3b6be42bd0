/*
 * Declares the Retrofit service for the payment backend, where each method maps to one POST
 * endpoint path. Paths resolve against the base URL of whichever Retrofit instance creates the
 * interface. Calling a method only builds a Call; no request is sent until the caller runs
 * execute() or enqueue(), and a Call can run only once. Most endpoints take a RequestBody the
 * caller has already encoded, while completePayment and verifyPaymentStatus take form fields that
 * Retrofit encodes itself. The converter set on that Retrofit instance parses each reply into its
 * declared type.
 */
package app.payment.api

import app.network.ApiResponse
import payments.banks.model.BankListResponse
import payments.cancel.CancelPaymentResponse
import app.payment.cards.validation.CardValidationData
import app.payment.creditline.CreditLineSignupData
import app.payment.models.completepayment.CompletePaymentResponse
import app.payment.models.country.CountryDetailsResponse
import app.payment.models.defaultpayment.PaymentMethodsResponse
import app.payment.models.makepayment.MakePaymentResponse
import app.payment.models.status.PaymentStatusResponse
import app.payments.sections.SectionsResponse
import app.payment.otp.NativeOtpResponse
import app.payment.recharge.RechargeOrderResponse
import app.payment.touchpoints.TouchpointsData
import app.payment.vpa.VpaSaveResponse
import okhttp3.RequestBody
import payments.zomato.paymentkit.cards.request.GenericResponseContainer
import payments.zomato.paymentkit.cards.response.CardResponse
import payments.zomato.paymentkit.models.GSONGenericResponseObject
import payments.zomato.paymentkit.models.GsonGenericRemoveWalletResponse
import payments.zomato.paymentkit.models.initializesdk.InitResponse
import payments.zomato.paymentkit.promoforward.models.PromoBasedPaymentMethodsResponse
import payments.zomato.paymentkit.wallets.GSONGenericAddWalletResponse
import payments.zomato.paymentkit.wallets.GsonGenericLinkWalletResponse
import payments.zomato.paymentkit.wallets.WalletRechargeResponse
import payments.zomato.paymentkit.wallets.ZWalletWrapper
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Paths have no leading slash, so they resolve under the base URL's own path; adding a slash would
 * resolve them from the host root and drop that path.
 */
interface PaymentApi {
  @POST("add_card")
  fun addCard(@Body body: RequestBody): Call<GenericResponseContainer>

  @POST("add_money")
  fun addMoney(@Body body: RequestBody): Call<WalletRechargeResponse.WalletRechargeResponseContainer>

  @POST("add_wallet")
  fun addWallet(@Body body: RequestBody): Call<GSONGenericAddWalletResponse.GsonGenericAddWalletResponseContainer>

  /**
   * Some replies come wrapped in ApiResponse and others in the payment kit's container types, so
   * each caller must unwrap the reply by its declared type.
   */
  @POST("cancel_payment")
  fun cancelPayment(@Body body: RequestBody): Call<ApiResponse<CancelPaymentResponse>>

  /**
   * Call<Void> discards the response body, so the caller can act only on the status code and
   * headers; the same holds for resendCompletePaymentOtp.
   */
  @POST("complete_lazypay_payment")
  fun completeLazypayPayment(@Body body: RequestBody): Call<Void>

  @POST("complete_recharge_order")
  fun completeRechargeOrder(@Body body: RequestBody): Call<GSONGenericResponseObject.GsonGenericResponseContainer>

  @FormUrlEncoded
  @POST("complete_payment")
  fun completePayment(
    @Field("flow_type") flowType: String?,
    @Field("track_id") trackId: String?,
    @Field("data") data: String?
  ): Call<CompletePaymentResponse>

  @POST("single_click_de_enroll")
  fun disableVSC(@Body body: RequestBody): Call<Unit>

  @POST("edit_card")
  fun editCard(@Body body: RequestBody): Call<GenericResponseContainer>

  @POST("get_all_wallets")
  fun getAllWallets(@Body body: RequestBody): Call<ZWalletWrapper.Container>

  @POST("get_banks")
  fun getBanks(@Body body: RequestBody): Call<ApiResponse<BankListResponse>>

  @POST("get_card_validation_data")
  fun getCardValidationData(@Body body: RequestBody): Call<CardValidationData>

  @POST("get_country_details")
  fun getCountryDetails(@Body body: RequestBody): Call<CountryDetailsResponse>

  @POST("get_credit_line_signup_data")
  fun getCreditLineSignupData(@Body body: RequestBody): Call<ApiResponse<CreditLineSignupData>>

  /**
   * Each map entry becomes its own request header, so callers choose the headers per call;
   * getPromoBasedPaymentMethods and getUserDefaultPayment take the same shape.
   */
  @POST("get_payment_methods_v3")
  fun getPaymentMethodsV3(
    @Body body: RequestBody?,
    @HeaderMap headers: Map<String, String>
  ): Call<ApiResponse<SectionsResponse>>

  @POST("get_promo_based_payment_methods")
  fun getPromoBasedPaymentMethods(
    @Body body: RequestBody?,
    @HeaderMap headers: Map<String, String>
  ): Call<ApiResponse<PromoBasedPaymentMethodsResponse>>

  @POST("get_touchpoints_data")
  fun getTouchpointsData(@Body body: RequestBody): Call<ApiResponse<TouchpointsData>>

  @POST("get_user_default_payment")
  fun getUserDefaultPayment(
    @Body body: RequestBody?,
    @HeaderMap headers: Map<String, String>
  ): Call<PaymentMethodsResponse>

  @POST("get_zomato_wallet")
  fun getZomatoWallet(@Body body: RequestBody): Call<ZWalletWrapper.Container>

  @POST("init")
  fun initPayment(@Body body: RequestBody): Call<ApiResponse<InitResponse>>

  @POST("initiate_recharge_order")
  fun initiateRechargeOrder(@Body body: RequestBody): Call<ApiResponse<RechargeOrderResponse>>

  @POST("link_wallet")
  fun linkWallet(@Body body: RequestBody): Call<GsonGenericLinkWalletResponse.GsonGenericLinkWalletResponseContainer>

  /**
   * The header parameter is a non-null String, so every make_payment request carries
   * X-PAYMENTS-APPS.
   */
  @POST("make_payment")
  fun makePayment(
    @Body body: RequestBody?,
    @Header("X-PAYMENTS-APPS") paymentsApps: String
  ): Call<MakePaymentResponse>

  @POST("payment_pref_override")
  fun overridePaymentPref(@Body body: RequestBody): Call<GSONGenericResponseObject.GsonGenericResponseContainer>

  @POST("remove_card")
  fun removeCard(@Body body: RequestBody): Call<ApiResponse<CardResponse>>

  @POST("remove_user_vpa")
  fun removeUserVpa(@Body body: RequestBody): Call<GSONGenericResponseObject.GsonGenericResponseContainer>

  @POST("remove_wallet")
  fun removeWallet(@Body body: RequestBody): Call<GsonGenericRemoveWalletResponse.GsonGenericRemoveWalletResponseContainer>

  @POST("resend_complete_payment_otp")
  fun resendCompletePaymentOtp(@Body body: RequestBody): Call<Void>

  @POST("resend_native_otp")
  fun resendNativeOtp(@Body body: RequestBody): Call<NativeOtpResponse>

  @POST("verify_and_save_vpa")
  fun verifyAndSaveVpa(@Body body: RequestBody): Call<VpaSaveResponse>

  /**
   * retryCount is sent as decimal text, so 2 becomes retry_count=2; with a null trackId only
   * retry_count is posted.
   */
  @FormUrlEncoded
  @POST("verify_payment_status")
  fun verifyPaymentStatus(
    @Field("track_id") trackId: String?,
    @Field("retry_count") retryCount: Int
  ): Call<PaymentStatusResponse>
}
