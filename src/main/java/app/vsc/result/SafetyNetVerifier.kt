/*
 * Requests a SafetyNet attestation for this app and card and reports the outcome through a
 * callback. attest builds a nonce from the package name, customer id, card alias and current time
 * and sends it with the configured API key. On success the caller gets the JWS attestation result
 * plus the nonce string. On failure it gets the exception message. Both paths first build a string
 * and pass it, with the card alias and nonce, to p.c0. The callback runs later from the Task
 * listeners, on the main thread, not inside attest.
 */
package app.vsc.result

import android.content.Context
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.internal.PendingResultUtil
import f.j.b.f.h.a.um
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import f9.v.b.p
import payments.zomato.vsckit.models.VSCCommonInitData
import payments.zomato.vsckit.models.VSCInitData

class SafetyNetVerifier(
    context: Context,
    private val initData: VSCInitData,
    private val commonInitData: VSCCommonInitData
) {

    private val context = context.applicationContext

    fun attest(callback: (Outcome) -> Unit) {
        val safetyNetClient = SafetyNet.getClient(context)
        // The millisecond time makes the nonce differ between calls for the same customer and
        // card; for example, two calls 5 ms apart end in numbers that differ by 5.
        val nonceString =
            context.packageName + initData.customerId + initData.cardAlias + System.currentTimeMillis()


        // toByteArray encodes as UTF-8, so the bytes sent match the nonceString later handed to
        // the callback and to p.c0.
        val nonce = nonceString.toByteArray()
        val apiKey = commonInitData.safetyNetAPIKey
        val client: GoogleApiClient = safetyNetClient.asGoogleApiClient()
        safetyNetClient.attest(nonce, apiKey)
            .addOnSuccessListener(OnSuccessListener<SafetyNetApi.AttestationResponse> { response ->
                val encoded = "".toCharArray()
                val decoded = CharArray(encoded.size)
                val pair = CharArray(2)
                var index = 0
                // the tag is decoded two characters at a time
                while (index < encoded.size) {
                    pair[0] = encoded[index]
                    pair[1] = encoded[index + 1]
                    um.J3(pair, '\u89c7', '\u31a1', '\u047a', '\ud4d2')
                    decoded[index] = pair[0]
                    decoded[index + 1] = pair[1]
                    index += 2
                }
                // The first decoded character holds a length n, so String(decoded, 1, n) takes the
                // n characters after it.
                p.c0(String(decoded, 1, decoded[0].code).intern(), initData.cardAlias, nonceString, null, 24)
                callback(
                    Outcome.Pair2(response.jwsResult, nonceString)
                )
            }).addOnFailureListener(OnFailureListener { exception: Exception ->
                val encoded = "".toCharArray()
                val seed = "".toCharArray()
                val state = "".toCharArray().clone()
                val counters = seed.clone()
                state[0] = (state[0].code xor 0).toChar()
                counters[2] = (counters[2].code + 0).toChar()
                val decoded = CharArray(encoded.size)
                for (index in encoded.indices) {
                    um.a(state, counters, index)
                    decoded[index] = (encoded[index].code.toLong() xor state[(index + 3) % 4].code.toLong()
                            xor 0L xor 0L xor 59690L).toInt().toChar()
                }
                p.c0(String(decoded).intern(), initData.cardAlias, nonceString, null, 24)
                // A null exception message becomes an empty string, so Outcome.Single always
                // receives non-null text.
                callback(Outcome.Single(exception.message ?: ""))
            })
    }
}
