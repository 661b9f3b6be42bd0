package app.login.manager

import app.kit.login.helper.callback.InitiateLoginCallback
import app.kit.login.model.InitiateLoginResponse
import app.login.LoginApi
import app.login.LoginSdk
import app.login.model.AuthTokenResponse
import app.login.util.VersionUtils
import com.zomato.loginkit.model.LoginDetails
import com.zomato.loginkit.model.LoginOTPVerificationResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The e-mail, Google and Facebook sign-in of the older login endpoints (LoginApi), without OAuth. */
class LoginPresenter {
    val loginApi: LoginApi = LoginSdk.clientRetrofitManager.createService(LoginApi::class.java)

    /** Told how a request for an OTP or a login mail went. */
    interface Callback : InitiateLoginCallback

    /** Told how a sign-in went: started, the signed-in user's details, or the failure. */
    interface Listener {
        fun onStart()
        fun onLoginDetails(loginDetails: LoginDetails)
        fun onNetworkError(error: String?, errorStatus: String?)
    }

    /** Links a Google or Facebook account to the verified login [hash] and signs its user in. */
    fun verifyLogin(hash: String, facebookAuthData: FacebookAuthData?, googleAuthData: GoogleAuthData?, listener: Listener) {
        listener.onStart()
        loginApi.linkUser(hash, facebookAuthData?.fbToken ?: "", facebookAuthData?.fbPermission ?: "",
            googleAuthData?.idToken ?: "", VersionUtils.getVersionMap())
            .enqueue(object : retrofit2.Callback<LoginOTPVerificationResponse> {
                override fun onResponse(call: Call<LoginOTPVerificationResponse>, response: Response<LoginOTPVerificationResponse>) {
                    val body = response.body()
                    if (body?.isSuccess == true) {
                        listener.onLoginDetails(LoginDetails().apply {
                            status = body.status
                            accessToken = body.accessToken
                            oauthToken = body.oauthToken
                            user = LoginDetails.User(body.id)
                            name = body.name
                            email = body.email
                        })
                    } else listener.onNetworkError(body?.message, body?.status)
                }

                override fun onFailure(call: Call<LoginOTPVerificationResponse>, t: Throwable) = listener.onNetworkError(null, null)
            })
    }
}

/** A sign-in answer of the older endpoints: the user's details to the listener, else its message. */
open class LoginDetailsCallback(private val listener: LoginPresenter.Listener) : Callback<LoginDetails.Container> {
    override fun onResponse(call: Call<LoginDetails.Container>, response: Response<LoginDetails.Container>) {
        val details = response.body()?.response
        if (details?.isSuccessful() == true) listener.onLoginDetails(details)
        else listener.onNetworkError(details?.message, details?.status)
    }

    override fun onFailure(call: Call<LoginDetails.Container>, t: Throwable) = listener.onNetworkError(null, null)
}

class EmailLoginCallback(presenter: LoginPresenter, listener: LoginPresenter.Listener) : LoginDetailsCallback(listener)

class FacebookLoginResponseCallback(presenter: LoginPresenter, listener: LoginPresenter.Listener) : LoginDetailsCallback(listener)

class GoogleLoginResponseCallback(presenter: LoginPresenter, listener: LoginPresenter.Listener, googleAuthData: GoogleAuthData) :
    LoginDetailsCallback(listener)

/** The answer to asking for an e-mail OTP or a login mail, handed on as the kit's InitiateLoginResponse. */
open class OtpSendCallback(private val callback: LoginPresenter.Callback?) : Callback<AuthTokenResponse> {
    override fun onResponse(call: Call<AuthTokenResponse>, response: Response<AuthTokenResponse>) {
        val body = response.body()
        if (body?.isSuccess == true) {
            callback?.onResponse(InitiateLoginResponse().apply { status = body.status; message = body.message })
        } else callback?.onError(body?.message)
    }

    override fun onFailure(call: Call<AuthTokenResponse>, t: Throwable) {
        callback?.onError(null)
    }
}

class HashLoginCallback(callback: LoginPresenter.Callback?) : OtpSendCallback(callback)

/** A Google sign-in's answer as the login kit takes it. */
typealias GoogleAuthData = app.kit.login.helper.InitKitGoogleLoginData

/** A Facebook sign-in's answer as the login kit takes it. */
typealias FacebookAuthData = app.kit.login.helper.FacebookAuthData
