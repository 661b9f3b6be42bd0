/*
 * Wraps the entered code and the request id into one post request, sends it through the repository
 * on the IO dispatcher, and posts the reply to verifyLiveData for its observers.
 */
package com.zomato.library.edition.misc.viewmodels

import com.zomato.library.edition.misc.models.EditionFormVerificationPostRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditionVerificationViewModel.verifyCode(verificationCode: String, requestId: Int) {

    val request = EditionFormVerificationPostRequest(verificationCode, requestId)

    verifyLiveData.postValue(
        withContext(Dispatchers.IO) {
            repository.postPhoneVerificationData(request)
        }
    )
}
