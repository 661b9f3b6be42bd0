package com.zomato.library.edition.misc.viewmodels

import com.zomato.commons.phoneverification.models.PhoneVerifyRequest
import com.zomato.verification.phone.models.VerifyPhoneRequest
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import lib.common.utils.helpers.ResourceUtils
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.viewmodels.verifyCode as postCode
import com.zomato.library.edition.misc.viewmodels.resendOTP as askResend
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.edition.form.EditionApiConfig
import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.models.EditionFormVerificationPostRequest
import com.zomato.library.edition.misc.models.EditionFormVerificationResponse
import com.zomato.library.edition.misc.models.EditionResendRequestModel
import com.zomato.library.edition.misc.models.EditionResendResponseModel
import java.io.IOException

/**
 * The OTP step of an edition form: the typed code goes to the submit URL and a new code is asked
 * for at the resend URL (verifyCode / resendOTP); the replies reach the screen through
 * verifyLiveData and resendLiveData.
 */
class EditionVerificationViewModel(postAPIURL: String, resendAPIURL: String) : ViewModel() {
    val repository = EditionVerificationRepository(EditionApiConfig(postAPIURL, resendAPIURL))
    val verifyLiveData = MutableLiveData<Resource<EditionFormVerificationResponse>>()
    val resendLiveData = MutableLiveData<Resource<EditionResendResponseModel>>()

    /** The request that the code verifies (the screen's argument). */
    var requestId: Int = 0

    /** A code of the wrong length is refused at once; else it is posted for the request. */
    fun verifyCode(code: String, otpLength: Int) {
        if (code.length != otpLength) {
            verifyLiveData.value = Resource.error(ResourceUtils.getString(R.string.verification_wrong_length, otpLength))
            return
        }
        verifyLiveData.value = Resource.loading()
        viewModelScope.launch { postCode(code, requestId) }
    }

    /** A new code for the request, by the channel the ask names. */
    fun resendOTP(request: PhoneVerifyRequest) {
        viewModelScope.launch { askResend(VerifyPhoneRequest(requestId)) }
    }
}

class EditionVerificationViewModelFactory(private val postAPIURL: String, private val resendAPIURL: String) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EditionVerificationViewModel(postAPIURL, resendAPIURL) as T
}

/** Posts the OTP step's requests; a reply that isn't a 2xx with a body, or no reply, is an error. */
class EditionVerificationRepository(private val config: EditionApiConfig) {

    suspend fun postPhoneVerificationData(request: EditionFormVerificationPostRequest): Resource<EditionFormVerificationResponse> =
        try {
            val response = config.service.verifyForm(config.postAPIURL, request)
            response.body()?.takeIf { response.isSuccessful }?.let { Resource.success(it) } ?: Resource.error(response.message())
        } catch (e: IOException) {
            Resource.error(e.message)
        }

    suspend fun resendOTPFormVerification(request: EditionResendRequestModel): Resource<EditionResendResponseModel> =
        try {
            val response = config.service.postResend(config.resendAPIURL, request)
            response.body()?.takeIf { response.isSuccessful }?.let { Resource.success(it) } ?: Resource.error(response.message())
        } catch (e: IOException) {
            Resource.error(e.message)
        }
}
