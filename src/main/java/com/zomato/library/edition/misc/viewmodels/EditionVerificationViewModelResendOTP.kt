/*
 * Builds a resend request from the phone request's id and the value 1, fetches the repository's
 * reply on the IO dispatcher, and posts that reply to resendLiveData.
 */
package com.zomato.library.edition.misc.viewmodels

import com.zomato.library.edition.misc.models.EditionResendRequestModel
import com.zomato.verification.phone.models.VerifyPhoneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditionVerificationViewModel.resendOTP(verifyPhoneRequest: VerifyPhoneRequest) {
    val editionResendRequestModel = EditionResendRequestModel(verifyPhoneRequest.id, 1)

    resendLiveData.postValue(
        withContext(Dispatchers.IO){
            repository.resendOTPFormVerification(editionResendRequestModel)
        }
    )

}
