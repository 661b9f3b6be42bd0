/*
 * Checks that verifyPhone sends one form-encoded request carrying the phone number, the OTP, the
 * country id, the login challenge stored in Prefs and a fixed type. An OkHttp interceptor records
 * the request and answers it with a canned success, so no network is used. Retrofit with the Gson
 * converter builds AuthApi over that client. The shared LoginSdk utility and the Prefs value must
 * be set before the repository is called.
 */
package app.login.auth

import app.core.common.network.OauthNetworkUtilImpl
import app.login.LoginSdk
import kotlinx.coroutines.runBlocking
import lib.common.utils.helpers.Prefs
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class LoginRepositoryImplTest {

    @Test
    fun verifyPhoneSendsTheNumberTheOtpAndTheStoredLoginChallenge() {
        var sent: Request? = null
        // The interceptor never calls chain.proceed, so the request never leaves the process. It
        // only records the request and returns a 200 JSON response.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            sent = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{\"status\":\"success\"}".toResponseBody("application/json".toMediaType())).build()
        }.build()
        // Retrofit requires a base URL, but the interceptor answers before the loopback address is
        // ever contacted.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(AuthApi::class.java)
        // LoginSdk holds this in shared static state, so it is assigned before the repository
        // call.
        LoginSdk.oauthNetworkUtil = OauthNetworkUtilImpl("app://login")
        // This stored value is expected to come back as the request's "lc" field.
        Prefs.putString("login_challenge", "lc-7")

        // runBlocking is needed because verifyPhone is a suspend function.
        runBlocking { LoginRepositoryImpl(api).verifyPhone("9876543210", "4321", "1") }

        // The body is written into an okio Buffer and split on "&" and "=". For example,
        // "number=9876543210&otp=4321" becomes a map with number and otp. Values are not
        // URL-decoded, which works here because every test value has only digits, letters and
        // hyphens.
        val form = Buffer().also { sent!!.body!!.writeTo(it) }.readUtf8().split("&").associate {
            it.substringBefore("=") to it.substringAfter("=")
        }
        assertEquals("9876543210", form["number"])
        assertEquals("4321", form["otp"])
        assertEquals("1", form["country_id"])
        assertEquals("lc-7", form["lc"])
        // "verify" is not passed in; the repository adds it to the form.
        assertEquals("verify", form["type"])
    }
}
