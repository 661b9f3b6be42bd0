/*
 * Declares the Retrofit endpoints the edition screens use for onboarding, dashboard, forms, KYC,
 * addresses, bill payment and redemption. Every method takes its address through @Url, so the
 * caller passes the full or relative URL on each call and no path is fixed here. Methods that
 * return Call send nothing until the caller runs execute or enqueue. Suspend methods send their
 * request when awaited inside a coroutine. RequestBody parameters go out exactly as the caller
 * built them, and typed bodies pass through whatever converter the Retrofit instance was built
 * with.
 */
package app.edition.api

import app.edition.paybill.EditionPayBillPostRequest
import com.google.gson.JsonElement
import com.zomato.library.edition.address.models.EditionAddressGetRequest
import com.zomato.library.edition.address.models.EditionAddressPostRequest
import com.zomato.library.edition.address.models.EditionAddressPostResponse
import com.zomato.library.edition.address.models.EditionAddressResponse
import com.zomato.library.edition.cardactivation.EditionCardActivationSubmitResponse
import com.zomato.library.edition.dashboard.models.EditionDashboardRequestModel
import com.zomato.library.edition.dashboard.models.EditionDashboardResponse
import com.zomato.library.edition.form.additional.models.EditionFormAdditionalPostResponse
import com.zomato.library.edition.form.basic.models.EditionFieldResponse
import com.zomato.library.edition.form.basic.models.EditionFormBasicPollerModel
import com.zomato.library.edition.form.basic.models.EditionFormBasicPollingRequest
import com.zomato.library.edition.form.basic.models.EditionFormGetResponseModel
import com.zomato.library.edition.form.basic.models.EditionFormPostRequestModel
import com.zomato.library.edition.form.basic.models.EditionFormPostResponseModel
import com.zomato.library.edition.form.schedule.models.EditionFormScheduleGetRequestModel
import com.zomato.library.edition.form.schedule.models.EditionFormSchedulePostRequestModel
import com.zomato.library.edition.misc.models.EditionFormVerificationPostRequest
import com.zomato.library.edition.misc.models.EditionFormVerificationResponse
import com.zomato.library.edition.misc.models.EditionGenericFormGetResponse
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import com.zomato.library.edition.misc.models.EditionGenericListResponse
import com.zomato.library.edition.misc.models.EditionOTPRequestModel
import com.zomato.library.edition.misc.models.EditionResendRequestModel
import com.zomato.library.edition.misc.models.EditionResendResponseModel
import com.zomato.library.edition.onboarding.models.EditionOnboardingAcceptResponse
import com.zomato.library.edition.onboarding.models.EditionOnboardingResponse
import com.zomato.library.edition.onboarding.models.OnboardingModel
import com.zomato.library.edition.options.EditionKYCOptionsGetResponseModel
import com.zomato.library.edition.options.EditionKYCOptionsPostResponseModel
import com.zomato.library.edition.options.EditionOptionPostRequestModel
import com.zomato.library.edition.paybill.EditionPayBillPlaceOrderRequest
import com.zomato.library.edition.paybill.EditionPayBillPlaceOrderResponse
import com.zomato.library.edition.paybill.EditionPayBillPollerRequest
import com.zomato.library.edition.paybill.EditionPayBillPollerResponse
import com.zomato.library.edition.paybill.EditionPayBillResponse
import com.zomato.library.edition.redeem.EditionRedeemPostResponse
import com.zomato.library.edition.redeem.EditionRedeemResponse
import com.zomato.library.edition.reward.EditionRewardRequestModel
import com.zomato.library.edition.reward.EditionRewardsResponse
import com.zomato.library.edition.transactions.EditionTransactionRequestModel
import com.zomato.library.edition.transactions.EditionTransactionResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Retrofit builds an implementation at runtime; DashboardRepository gets one through
 * ServiceFactory.create(EditionApi::class.java).
 */
interface EditionApi {

    /**
     * submitOnboarding and acceptOnboarding send the same OnboardingModel and differ only in the
     * URL passed and the response type parsed.
     */
    @POST
    fun submitOnboarding(
        @Url url: String,
        @Body onboardingModel: OnboardingModel
    ): Call<EditionOnboardingResponse>

    @POST
    fun acceptOnboarding(
        @Url url: String,
        @Body onboardingModel: OnboardingModel
    ): Call<EditionOnboardingAcceptResponse>

    /**
     * DashboardRepository calls this with EditionDeepLinkRouter.LIFECYCLE_PAGE_URL and enqueues
     * it. The load callbacks then check the status field of the parsed body.
     */
    @POST
    fun postDashboard(@Url url: String,
                      @Body body: EditionDashboardRequestModel): Call<EditionDashboardResponse>

    @POST
    fun postTransactions(@Url url: String,
                         @Body body: EditionTransactionRequestModel): Call<EditionTransactionResponse>

    @POST
    fun postRewards(@Url url: String,
                         @Body body: EditionRewardRequestModel): Call<EditionRewardsResponse>

    /**
     * getFormInfo and getFormData share the same signature and response model, so only the URL the
     * caller passes tells them apart.
     */
    @GET
    fun getFormInfo(@Url url: String): Call<EditionFormGetResponseModel>

    @GET
    fun getFormData(@Url url: String): Call<EditionFormGetResponseModel>

    @POST
    fun postForm(@Url url: String,
                 @Body body: EditionFormPostRequestModel): Call<EditionFormPostResponseModel>

    /**
     * Takes the same request model as postForm but parses the reply into a different response
     * type.
     */
    @POST
    fun postFormAdditional(@Url url: String,
                          @Body body: EditionFormPostRequestModel): Call<EditionFormAdditionalPostResponse>

    @POST
    fun postFormSchedule(@Url url: String,
                          @Body body: EditionFormSchedulePostRequestModel): Call<EditionFormPostResponseModel>

    /**
     * Reads schedule data but uses POST because the query travels in the body, and it returns the
     * same model as the form GET calls.
     */
    @POST
    fun queryFormSchedule(@Url url: String,
                         @Body body: EditionFormScheduleGetRequestModel): Call<EditionFormGetResponseModel>

    /**
     * Being suspend and returning the body type directly, a non-2xx status throws
     * retrofit2.HttpException instead of returning. Network errors throw too. The result is an
     * untyped JsonElement, so callers read its fields themselves.
     */
    @POST
    suspend fun postRawJson(@Url url: String,
                            @Body body: RequestBody): JsonElement

    /**
     * Returning Response means an HTTP error status comes back as a value with isSuccessful false
     * and a null body rather than as an exception. I/O failures still throw.
     */
    @POST
    suspend fun verifyForm(@Url url: String,
                 @Body body: EditionFormVerificationPostRequest): Response<EditionFormVerificationResponse>

    /**
     * With a raw RequestBody the caller chooses the content type and encoding, and no converter
     * runs on it.
     */
    @POST
    fun postField(@Url url: String,
                 @Body body: RequestBody): Call<EditionFieldResponse>

    @POST
    fun postGenericForm(@Url url: String,
                          @Body body: RequestBody): Call<EditionGenericFormPostResponse>

    /**
     * Parses into the same model as getGenericForm but sends a query in a POST body.
     */
    @POST
    fun postGenericFormQuery(@Url url: String,
                  @Body category: RequestBody): Call<EditionGenericFormGetResponse>

    @GET
    fun getGenericForm(@Url url: String): Call<EditionGenericFormGetResponse>

    @GET
    fun getGenericList(@Url url: String): Call<EditionGenericListResponse>

    @POST
    fun redeemPost(@Url url: String,
                   @Body body: RequestBody): Call<EditionRedeemPostResponse>

    @POST
    fun queryKycOptions(@Url url: String,
                        @Body body: RequestBody): Call<EditionKYCOptionsGetResponseModel>

    @POST
    fun postGenericList(@Url url: String,
                        @Body body: RequestBody): Call<EditionGenericListResponse>

    /**
     * Pairs with queryKycOptions: that call fetches the options with a raw body, while this one
     * submits the chosen option as a typed model.
     */
    @POST
    fun PostKycOptions(@Url url: String,
                       @Body body: EditionOptionPostRequestModel?): Call<EditionKYCOptionsPostResponseModel>

    /**
     * Each call sends one request, so any repeat interval belongs to the caller. A non-2xx status
     * throws HttpException.
     */
    @POST
    suspend fun pollFormBasic(@Url url: String,
                          @Body body: EditionFormBasicPollingRequest?): EditionFormBasicPollerModel

    @POST
    fun queryAddress(@Url url: String,
                     @Body body: EditionAddressGetRequest): Call<EditionAddressResponse>

    @POST
    fun postAddress(@Url url: String,
                    @Body body: EditionAddressPostRequest): Call<EditionAddressPostResponse>

    @POST
    fun submitCardActivation(@Url url: String,
                             @Body body: EditionOTPRequestModel?): Call<EditionCardActivationSubmitResponse>

    @POST
    fun paybillPost(@Url url: String,
                    @Body body: EditionPayBillPostRequest): Call<EditionPayBillResponse>

    /**
     * Like pollFormBasic, this sends one request per call and throws HttpException on a non-2xx
     * status.
     */
    @POST
    suspend fun pollPayBill(@Url url: String,
                            @Body body: EditionPayBillPollerRequest?): EditionPayBillPollerResponse

    @POST
    fun payBillPlaceOrder(@Url url: String,
                          @Body body: EditionPayBillPlaceOrderRequest): Call<EditionPayBillPlaceOrderResponse>

    @POST
    fun fetchRedeemInfo(@Url url: String): Call<EditionRedeemResponse>

    /**
     * Returns Response so the caller can inspect the status code without catching HTTP errors.
     */
    @POST
    suspend fun postResend(@Url url: String,
                           @Body body: EditionResendRequestModel): Response<EditionResendResponseModel>

}
