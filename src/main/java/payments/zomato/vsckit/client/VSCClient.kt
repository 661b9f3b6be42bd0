/*
 * Runs a device enrollment flow against a remote service for one card alias and customer. Each
 * public entry point either reads the stored enrollment record or starts from an attestation
 * result. Payloads are signed with a key-store device key and RSA-encrypted to a server public key
 * before going out through a shared Retrofit service. initEnrollment writes the registration
 * record from the server's verified reply, and setEnrollmentData adds renewal or recovery data.
 * getEnrollmentData and submitValidationData read that record, so they only get past their null
 * checks after a registration has been saved.
 */
package payments.zomato.vsckit.client

import android.content.Context
import android.util.Base64
import app.vsc.crypto.KeyStoreSigner
import app.vsc.network.GsonHolder
import app.vsc.core.network.NetworkInterceptor
import app.vsc.network.RetrofitHolder
import app.vsc.network.VscApi
import app.vsc.core.rsa.RsaHelper
import app.vsc.result.Outcome
import app.vsc.result.SafetyNetVerifier
import app.vsc.storage.StoreManager
import app.vsc.storage.StoreRequest
import com.nimbusds.jose.JWEObject
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.crypto.RSADecrypter
import com.nimbusds.jose.crypto.RSASSAVerifier
import f9.v.b.p
import okhttp3.CertificatePinner
import org.json.JSONObject
import payments.zomato.vsckit.models.EnrollmentData
import payments.zomato.vsckit.models.InitEnrollmentData
import payments.zomato.vsckit.models.SubmitValidationData
import payments.zomato.vsckit.models.VSCCommonInitData
import payments.zomato.vsckit.models.VSCInitData
import payments.zomato.vsckit.request.CustomerDetails
import payments.zomato.vsckit.request.InitEnrollmentRequest
import payments.zomato.vsckit.request.MerchantDetails
import payments.zomato.vsckit.request.SubmitValidationRequest
import payments.zomato.vsckit.request.ViesAuthDetails
import payments.zomato.vsckit.response.AuthCodeResponseDecrypted
import payments.zomato.vsckit.response.InitEnrollmentResponse
import payments.zomato.vsckit.response.VSCResponseStatus
import payments.zomato.vsckit.storage.VSCDataStorePublicKeyObject
import payments.zomato.vsckit.tracking.VSCTracker
import payments.zomato.vsckit.utils.RepeatUserEnrollmentData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * initData supplies the card alias and customer id used in requests and tracking, and it
 * configures StoreManager. commonInitData supplies the certificate pin and attestation settings.
 * The storage, key store, network and attestation helpers are all lazy, so none of them is touched
 * until a method first needs it.
 */
class VSCClient(
    context: Context,
    private val initData: VSCInitData,
    private val commonInitData: VSCCommonInitData,
    tracker: VSCTracker? = null
) {

    init {
        // Every construction overwrites this process-wide tracker, even with null, so
        // InitEnrollmentCallback reports to whichever client was built last.
        vscGlobalTrackingImpl = tracker
    }

    /**
     * Keeping only the application context means the lazy helpers below do not hold on to a
     * shorter-lived caller context.
     */
    private val appContext: Context = context.applicationContext
    /**
     * The package name goes out as merchant details in every request and is returned to the caller
     * in InitEnrollmentData.
     */
    private val applicationId = appContext.packageName

    /**
     * Adds the interceptor and an optional pin to the shared OkHttp builder, then builds the
     * Retrofit instance only if none exists yet. Later clients reuse that first instance, and
     * changes they make to the builder do not reach it.
     */
    private val service by lazy {
        val cert = commonInitData.cert
        val builder = RetrofitHolder.okHttpBuilder
        builder.addInterceptor(NetworkInterceptor)
        // A blank cert skips pinning, and connections then use only the default certificate
        // checks.
        if (!cert.isBlank()) {
            builder.certificatePinner(
                CertificatePinner.Builder()
                    .add(RetrofitHolder.decrypt(82.toByte(), "", 28), cert)
                    .build()
            )
        }
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // racing threads from each building one.
        if (RetrofitHolder.retrofit == null) {
            synchronized(RetrofitHolder) {
                if (RetrofitHolder.retrofit == null) {
                    RetrofitHolder.retrofit = Retrofit.Builder()
                        .baseUrl(RetrofitHolder.decrypt(4.toByte(), "", 64))
                        .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
                        .client(builder.build())
                        .build()
                }
            }
        }
        // Not null here because the block above assigns it whenever it was absent.
        RetrofitHolder.retrofit!!.create(VscApi::class.java)
    }

    /**
     * All enrollment state (token, device id, server public key) is read and written through this
     * store.
     */
    private val preferences by lazy {
        StoreManager(appContext, initData)
    }

    /**
     * The key-store alias is built at runtime from an 18-char sequence.
     */
    private val deviceKeyStore by lazy {
        // decodes the obfuscated name handed to the key store
        KeyStoreSigner(appContext, buildString {
            val chars = "".toCharArray()
            val shifted = CharArray(18)
            // Each char gains 113 and then loses 13, a net shift of 100 code units; a char with
            // code 1 becomes 101.
            for (i in 0 until 18) {
                shifted[i] = chars[i] + 113
                shifted[i] = shifted[i] - 13
            }
            // Rotates left by two, so positions 2..17 move to 0..15 and the first two chars move
            // to 16..17; for example ABCD becomes CDAB.
            val copy = shifted.copyOf()
            copy.copyInto(shifted, 16, 0, 2)
            copy.copyInto(shifted, 0, 2, 18)
            // Writes the rotated chars in reverse order, so index 0 takes the last char.
            val reversed = CharArray(18)
            for (i in 0 until 18) {
                reversed[i] = shifted[18 - i - 1]
            }
            append(String(reversed))
        })
    }

    /**
     * attest reports either Outcome.Pair2, whose first is the attestation and second its info, or
     * Outcome.Single carrying an error value.
     */
    private val safetyNetHelper by lazy {
        SafetyNetVerifier(appContext, initData, commonInitData)
    }

    /**
     * Both detail objects are built once and reused in every init and validation request.
     */
    private val customerDetails by lazy {
        CustomerDetails(initData.cardAlias, initData.customerId)
    }

    private val merchantDetails by lazy {
        MerchantDetails(applicationId)
    }

    //clears enrollment for this user
    fun clearEnrollment() {
        // The two keys are removed in separate apply() calls, each of which writes to disk
        // asynchronously.
        preferences.sharedPreferences.edit().remove(preferences.primaryStoreKey()).apply()
        preferences.sharedPreferences.edit().remove(preferences.secondaryStoreKey()).apply()
    }

    //fetches the enrollment data of an enrolled user
    fun getEnrollmentData(listener: VSCListener.EnrollmentListener) {
        // Not enrolled reports onCancelled straight away without running attestation.
        if (isEnrolled()) {
            safetyNetHelper.attest { safetyNetResponse ->
                if (safetyNetResponse is Outcome.Pair2) {
                    // The store is read again inside the callback, and a missing record reports an
                    // empty error message.
                    val loadedData = preferences.loadDataStore()
                    if (loadedData != null) {
                        // The device id is signed with the key-store key so the server can tie the
                        // request to this device.
                        val signedDeviceId = deviceKeyStore.sign(loadedData.deviceId)
                        // The stored token and a fresh attestation are serialized to JSON, signed
                        // with the device key, and then encrypted to the server key saved at
                        // registration.
                        val repeatUserEnrollmentData = RepeatUserEnrollmentData(
                            loadedData.enrollmentToken,
                            safetyNetResponse.first
                        )
                        val repeatUserEnrollmentJson = GsonHolder.gson.toJson(repeatUserEnrollmentData)
                        val signedRepeatUserEnrollmentData = deviceKeyStore.sign(
                            repeatUserEnrollmentJson
                        )
                        val encryptedRepeatUserEnrollmentData = RsaHelper(
                            loadedData.publicKeyObject.publicKey
                        ).encrypt(signedRepeatUserEnrollmentData)
                        val enrollmentData = EnrollmentData(
                            signedDeviceId,
                            encryptedRepeatUserEnrollmentData
                        )
                        listener.onEnrolled(enrollmentData)
                    } else listener.onEnrollmentError("")
                } else if (safetyNetResponse is Outcome.Single) {
                    listener.onEnrollmentError(
                        safetyNetResponse.value
                    )
                }
            }
        } else listener.onCancelled()
    }

    //inits enrollment for this user
    fun initEnrollment(listener: VSCListener.InitListener) {
        safetyNetHelper.attest {
            // A Single outcome fails the init without passing on its error value.
            if (it is Outcome.Pair2) handleSuccessfulSafetyNetCall(it, listener)
            else if (it is Outcome.Single) listener.onInitFailed()
        }
    }

    //handle the success of safety net call
    private fun handleSuccessfulSafetyNetCall(
        safetyNetResponse: Outcome.Pair2,
        listener: VSCListener.InitListener
    ) {
        // This helper, a different class from this one, owns the key pair whose public half goes
        // in the payload. The same instance is handed to the callback, which decrypts the reply
        // with its private key.
        val vscClient = payments.zomato.vsckit.utils.VSCClient(
            appContext,
            deviceKeyStore
        )
        val attestation = safetyNetResponse.first
        val attestationInfo = safetyNetResponse.second
        val payload = JSONObject()
        val publicKeyJson = JSONObject()
        // Builds the public-key object from three decoded fields; only the last one carries a live
        // value, the encoded public key.
        publicKeyJson.put(
            payments.zomato.vsckit.utils.VSCClient.decode('\ued31', 51, 7),
            payments.zomato.vsckit.utils.VSCClient.decode('\u5d75', 58, 3)
        )
        publicKeyJson.put(
            payments.zomato.vsckit.utils.VSCClient.decode('\u0000', 61, 7),
            payments.zomato.vsckit.utils.VSCClient.decode('\u0000', 68, 4)
        )
        publicKeyJson.put(
            payments.zomato.vsckit.utils.VSCClient.decode('\ufab3', 72, 9),
            Base64.encodeToString(vscClient.config.publicKey.encoded, Base64.URL_SAFE)
        )
        payload.put(payments.zomato.vsckit.utils.VSCClient.decode('\ue7c5', 0, 15), publicKeyJson)
        // The device id comes from the helper, not from the store, because nothing has been
        // registered yet.
        val deviceIdJson = JSONObject()
        deviceIdJson.put(
            payments.zomato.vsckit.utils.VSCClient.decode('\ub486', 81, 8),
            vscClient.deviceId
        )
        payload.put(payments.zomato.vsckit.utils.VSCClient.decode('\u0000', 15, 12), deviceIdJson)
        payload.put(payments.zomato.vsckit.utils.VSCClient.decode('\u0000', 27, 11), attestationInfo)
        payload.put(payments.zomato.vsckit.utils.VSCClient.decode('\u0000', 38, 13), attestation)
        // The whole JSON is signed with the helper's key and then encrypted with an RSA public key
        // supplied by decode.
        val signedPayload = vscClient.config.sign(payload.toString())
        val encryptedSignedPayload = RsaHelper(
            payments.zomato.vsckit.utils.VSCClient.decode('\ub3f4', 89, 398)
        ).encrypt(signedPayload)
        p.c0(decodeString(""), initData.cardAlias, null, null, 28)
        // The call is asynchronous, and its result reaches the listener only through
        // InitEnrollmentCallback.
        service.initEnrollment(
            InitEnrollmentRequest(
                customerDetails,
                merchantDetails,
                decodeString(""),
                encryptedSignedPayload
            )
        ).enqueue(InitEnrollmentCallback(this, vscClient, listener))
    }

    //checks if the enrollment exist for this user
    fun isEnrolled(): Boolean {
        // Null data or a blank or absent token counts as not enrolled.
        return try {
            val enrollmentToken = preferences.loadDataStore()?.enrollmentToken
            !enrollmentToken.isNullOrBlank()
        } catch (exception: Exception) {
            // Any exception while loading wipes both stored keys and reports false, so a record
            // that cannot be read is dropped rather than retried.
            clearEnrollment() //clearing enrollment due to exceptions
            p.c0(decodeString(""), initData.cardAlias, exception.message, null, 24)
            false
        }
    }

    //sets the enrollment data
    fun setEnrollmentData(encryptedEnrollmentDataBase: String, isRepeatUserDataLogin: Boolean) {
        // Without a stored registration nothing is decrypted or saved, because the server key used
        // for verification comes from that record.
        val loadedData = preferences.loadDataStore()
        if (loadedData != null) {
            // The outer JWE is opened with the key-store private key, and the inner JWS is checked
            // against the stored server key. Parse, decrypt and verify errors are not caught here
            // and reach the caller.
            val encryptedEnrollmentData = JWEObject.parse(encryptedEnrollmentDataBase)
            val privateKey = deviceKeyStore.getPrivateKey()
            val decrypter = RSADecrypter(privateKey)
            encryptedEnrollmentData.decrypt(decrypter)
            val enrollmentData = encryptedEnrollmentData.payload.toString()
            val signedEnrollmentData = JWSObject.parse(enrollmentData)
            val payload = signedEnrollmentData.payload.toString()
            val publicKey = RsaHelper(loadedData.publicKeyObject.publicKey).toRsaPublicKey()
            val verifier = RSASSAVerifier(publicKey)
            if (signedEnrollmentData.verify(verifier)) {
                // The flag picks the store request: true saves renewal data, false saves recovery
                // data. An unverified payload is never saved.
                if (isRepeatUserDataLogin) preferences.saveData(StoreRequest.Renewal(payload))
                else preferences.saveData(StoreRequest.Recovery(payload))
            } else p.c0(decodeString(""), initData.cardAlias, null, null, 28)
        } else p.c0(decodeString(""), initData.cardAlias, null, null, 28)
    }

    //submits the validation data
    fun submitValidationData(validationData: SubmitValidationData) {
        decodeString("")
        val loadedData = preferences.loadDataStore()
        if (loadedData != null) {
            // paRes is signed with the device key and then encrypted to the stored server key. The
            // signed device id and encrypted auth code are passed through from the caller
            // unchanged.
            val paResSigned = deviceKeyStore.sign(validationData.paRes)
            val paResSignedEncrypted =
                RsaHelper(loadedData.publicKeyObject.publicKey).encrypt(paResSigned)
            val viesAuthDetails = ViesAuthDetails(
                validationData.signedDeviceId,
                validationData.encryptedAuthCode
            )
            val submitValidationRequest = SubmitValidationRequest(
                customerDetails, merchantDetails, paResSignedEncrypted, viesAuthDetails
            )
            p.c0(decodeString(""), initData.cardAlias, null, null, 28)
            // The correlation id and stored device id travel beside the request body.
            service.submitValidation(
                validationData.correlationId,
                loadedData.deviceId,
                submitValidationRequest
            ).enqueue(object : Callback<VSCResponseStatus> {
                private val table = charArrayOf()

                // No listener hears the outcome. The response code and description, or nulls when
                // the body is absent, go only to p.c0.
                override fun onResponse(
                    call: Call<VSCResponseStatus>,
                    response: Response<VSCResponseStatus>
                ) {
                    p.c0(
                        decodeFromTable(table, false, "", intArrayOf()),
                        initData.cardAlias,
                        response.body()?.let { it.respCode },
                        response.body()?.let { it.respDesc },
                        16
                    )
                }

                override fun onFailure(call: Call<VSCResponseStatus>, t: Throwable) {
                    p.c0(
                        decodeFromTable(table, false, "", intArrayOf()),
                        initData.cardAlias,
                        null,
                        null,
                        28
                    )
                }
            })
        } else p.c0(decodeString(""), initData.cardAlias, null, null, 28)
    }

    /**
     * A nested class rather than an inner one, so it reaches the client's state through
     * outerClient. It holds the helper whose key pair was sent in the init payload.
     */
    class InitEnrollmentCallback(
        private val outerClient: VSCClient,
        private val vscClient: payments.zomato.vsckit.utils.VSCClient,
        private val listener: VSCListener.InitListener
    ) : Callback<InitEnrollmentResponse> {
        override fun onResponse(
            call: Call<InitEnrollmentResponse>,
            response: Response<InitEnrollmentResponse>
        ) {
            val initEnrollmentResponse = response.body()
            // The call id is read from a response header, and a missing header becomes an empty
            // string so it can still be passed on.
            val callId = response.raw().headers()[decodeFromTable(table, false, "", intArrayOf())]
            val safeCallId = callId ?: ""
            val respCode = initEnrollmentResponse?.status?.run {
                respCode
            }
            val respDesc = initEnrollmentResponse?.status?.run {
                respDesc
            }
            val encryptedJwsJwePayload = initEnrollmentResponse?.data
            // All three must hold: HTTP success, a response code equal to the decoded expected
            // value, and a non-blank payload.
            if (response.isSuccessful &&
                respCode == decodeFromTable(table, false, "", intArrayOf()) &&
                !encryptedJwsJwePayload.isNullOrBlank()
            ) {
                // The reply is run against the helper's key because the server encrypted it to the
                // public key sent in the init payload. The outer JWE is decrypted, the inner JWS
                // parsed, and its payload deserialized. The result is null when the signature does
                // not verify against the public key in that payload.
                val authCodeResponseDecrypted: AuthCodeResponseDecrypted? = vscClient.run {
                    payments.zomato.vsckit.utils.VSCClient.decode('\u0000', 487, 4)
                    val encryptedAuthCodeResponse = JWEObject.parse(encryptedJwsJwePayload)
                    val privateKey = config.getPrivateKey()
                    val decrypter = RSADecrypter(privateKey)
                    encryptedAuthCodeResponse.decrypt(decrypter)
                    val authCodeResponse = encryptedAuthCodeResponse.payload.toString()
                    val signedAuthCodeResponse = JWSObject.parse(authCodeResponse)
                    val signedAuthCodeResponseString =
                        signedAuthCodeResponse.payload.toString()
                    val signedAuthCodeResponseDecrypted: AuthCodeResponseDecrypted =
                        GsonHolder.gson.fromJson(
                            signedAuthCodeResponseString,
                            AuthCodeResponseDecrypted::class.java
                        )
                    val publicKey = RsaHelper(
                        signedAuthCodeResponseDecrypted.publicKey.publicKey
                    ).toRsaPublicKey()
                    val verifier = RSASSAVerifier(publicKey)
                    if (signedAuthCodeResponse.verify(verifier)) {
                        signedAuthCodeResponseDecrypted
                    } else null
                }
                if (authCodeResponseDecrypted != null) {
                    val vscPublicKeyObject = authCodeResponseDecrypted.publicKey
                    val deviceId = authCodeResponseDecrypted.deviceId
                    val authCode = authCodeResponseDecrypted.authCode
                    // The registration (server key, its type and size, device id) is saved before
                    // replying. Later calls to getEnrollmentData, setEnrollmentData and
                    // submitValidationData need this record.
                    outerClient.preferences.saveData(
                        StoreRequest.Registration(
                            VSCDataStorePublicKeyObject(
                                vscPublicKeyObject.publicKey,
                                vscPublicKeyObject.keyType,
                                vscPublicKeyObject.keySize
                            ), deviceId
                        )
                    )
                    // The auth code is signed with the key-store key, not the helper's key, and
                    // then encrypted to the newly received server key.
                    val authCodeSigned =
                        outerClient.deviceKeyStore.sign(authCode)
                    val authCodeSignedEncrypted = RsaHelper(
                        vscPublicKeyObject.publicKey
                    ).encrypt(
                        authCodeSigned
                    )
                    val deviceIdSigned =
                        outerClient.deviceKeyStore.sign(deviceId)
                    p.c0(
                        decodeFromTable(table, false, "", intArrayOf()),
                        outerClient.initData.cardAlias,
                        null,
                        null,
                        28
                    )
                    listener.onInitialized(
                        InitEnrollmentData(
                            authCodeSignedEncrypted,
                            deviceIdSigned,
                            safeCallId,
                            outerClient.applicationId
                        )
                    )
                    // Returning here keeps the success path from also reaching onInitFailed below.
                    return
                }
                // Reached only when the signature check failed.
                p.c0(
                    decodeFromTable(table, false, "", intArrayOf()),
                    outerClient.initData.cardAlias,
                    null,
                    null,
                    28
                )
                listener.onInitFailed()
                return
            }
            // Covers HTTP errors, an unexpected code or an empty payload. The call id, code and
            // description go to the global tracker, if one is set.
            vscGlobalTrackingImpl?.trackEvent(
                decodeFromTable(table, true, "", intArrayOf()),
                outerClient.initData.cardAlias,
                safeCallId,
                respCode,
                respDesc
            )
            listener.onInitFailed()
        }

        /**
         * A transport failure reports onInitFailed without any response details.
         */
        override fun onFailure(call: Call<InitEnrollmentResponse>, t: Throwable) {
            p.c0(
                decodeFromTable(table, true, "", intArrayOf()),
                outerClient.initData.cardAlias,
                null,
                null,
                28
            )
            listener.onInitFailed()
        }

        companion object {
            /**
             * Shared by every callback instance as the source table for decodeFromTable.
             */
            private val table = charArrayOf()
        }
    }

    companion object {
        /**
         * XORed into each decoded char by decodeString. Converting to Int keeps the low 32 bits,
         * and toChar keeps the low 16.
         */
        private const val decodeKey: Long = 1100836443742815875
        /**
         * Set from the constructor and read by InitEnrollmentCallback, so all clients in the
         * process share one tracker.
         */
        var vscGlobalTrackingImpl: VSCTracker? = null

        // decodes an obfuscated string literal with the first char as seed
        private fun decodeString(encoded: String): String {
            // The first char is the seed, and each later char i is XORed with i times the seed and
            // then with decodeKey. The output is one char shorter than the input, so a 5-char
            // input yields 4 chars.
            val chars = encoded.toCharArray()
            val seed = chars[0]
            val decoded = CharArray(chars.size - 1)
            for (i in 1 until chars.size) {
                decoded[i - 1] =
                    ((chars[i].code xor i * seed.code).toLong() xor decodeKey).toInt().toChar()
            }
            return String(decoded)
        }

        // decodes an obfuscated string literal taken from the given char table
        private fun decodeFromTable(
            table: CharArray,
            reverse: Boolean,
            encoded: String,
            params: IntArray
        ): String {
            // Each byte of encoded is a flag bit for one output char. params gives start, length,
            // subtracted amount and rotation, at indices 0, 1, 2 and 3.
            val flags = encoded.toByteArray(charset(""))
            val start = params[0]
            val length = params[1]
            val rotation = params[3]
            var chars = table.copyOfRange(start, start + length)
            val unpacked = CharArray(length)
            var previous = 0
            // Each table char is doubled, the flag is added, and the previous output is
            // subtracted. With table chars 5 and 6 and flags 0 and 1, the first output is 10 − 0 =
            // 10 and the second is 12 + 1 − 10 = 3.
            for (i in 0 until length) {
                val doubled = chars[i].code shl 1
                unpacked[i] = (if (flags[i].toInt() == 1) doubled + 1 - previous
                else doubled - previous).toChar()
                previous = unpacked[i].code
            }
            chars = unpacked
            // Rotates left by rotation positions, moving the first rotation chars to the end.
            if (rotation > 0) {
                val copy = chars.copyOf()
                copy.copyInto(chars, length - rotation, 0, rotation)
                copy.copyInto(chars, 0, rotation, length)
            }
            if (reverse) {
                chars = chars.reversedArray()
            }
            // The offset is subtracted only after rotation and any reversal, so it applies to the
            // final order.
            if (params[2] > 0) {
                for (i in 0 until length) {
                    chars[i] = chars[i] - params[2]
                }
            }
            return String(chars)
        }
    }

}
