package app.kit.login.helper.callback

import app.kit.login.model.InitiateLoginResponse
import app.kit.login.model.SendOtpResponse
import com.zomato.loginkit.model.LoginOTPVerificationResponse

// Told how a login step went; onStart comes first, on the main thread.

interface BaseLoginCallback {
    fun onStart()

    fun onError(message: String?)
}

interface InitiateLoginCallback : BaseLoginCallback {
    fun onResponse(response: InitiateLoginResponse)
}

interface SendOtpCallback : BaseLoginCallback {
    fun onResponse(response: SendOtpResponse)
}

interface OtpVerificationCallback : BaseLoginCallback {
    fun onResponse(response: LoginOTPVerificationResponse)
}
