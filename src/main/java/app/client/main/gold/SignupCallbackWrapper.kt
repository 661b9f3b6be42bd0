package app.client.main.gold

import lib.common.utils.network.ResponseCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Hands a sign-up call's answer to a [ResponseCallback]: a "success" body as success, anything else as a failure. */
class SignupCallbackWrapper(val callback: ResponseCallback<SignupResponse>) : Callback<SignupResponse> {
    override fun onResponse(call: Call<SignupResponse>, response: Response<SignupResponse>) {
        val body = response.body()
        if (response.isSuccessful && body?.status == "success") callback.onSuccess(body)
        else callback.onFailure(IllegalStateException("Sign-up refused (${response.code()})"))
    }

    override fun onFailure(call: Call<SignupResponse>, t: Throwable) = callback.onFailure(t)
}
