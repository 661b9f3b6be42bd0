/*
 * Keeps an RSA key pair in a platform key store under a caller-chosen alias and signs strings with
 * it as compact JWS tokens. The constructor opens the store and creates a 2048-bit pair with a
 * self-signed certificate if the alias is missing. It then reads both keys back through
 * getPrivateKeyEntry. sign reloads the private key from the store on every call instead of using
 * the cached field. The companion rebuilds the store and algorithm names with decode and offers a
 * cipher factory.
 */
package app.vsc.crypto

import android.content.Context
import android.security.KeyPairGeneratorSpec
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.RSASSASigner
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import java.util.GregorianCalendar
import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal
import kotlin.math.abs

internal class KeyStoreSigner(context: Context, private val alias: String) {

    /**
     * Only the application context is kept, so a short-lived caller context is not held for the
     * life of this object.
     */
    private val context = context.applicationContext

    private val publicKey: PublicKey
    private val privateKey: PrivateKey

    init {
        var keyPairExists = false
        try {
            // load(null) must come before containsAlias, because an unloaded KeyStore throws
            // KeyStoreException.
            keyPairExists = KeyStore.getInstance(decode(3, 1519385579, -1760201510, -106, -44).intern()).run {
                load(null)
                containsAlias(this@KeyStoreSigner.alias)
            }
        } catch (exception: Exception) {
            // a failed lookup is treated as a missing key pair
        }
        // create the pair if not already present
        if (!keyPairExists) {
            val start: Calendar = GregorianCalendar()
            val end: Calendar = GregorianCalendar()
            // The certificate is valid from now until 30 years later; for example, a pair created
            // in year N expires in year N+30.
            end.add(Calendar.YEAR, 30)
            val spec =
                KeyPairGeneratorSpec.Builder(this.context)
                    .setAlias(alias)
                    .setSubject(X500Principal("CN=$alias"))
                    .setSerialNumber(BigInteger.valueOf(abs(alias.hashCode()).toLong()))
                    .setStartDate(start.time)
                    .setEndDate(end.time)
                    .setKeySize(2048)
                    .build()
            val kpGenerator = KeyPairGenerator.getInstance(
                decode(51, 1519385596, -1760201491, 41, -44).intern(),
                decode(3, 1519385579, -1760201510, -106, -44).intern()
            )
            kpGenerator.initialize(spec)
            // The returned KeyPair is dropped because generation stores the pair under the alias
            // in the key store, and the lines below read it back from there.
            kpGenerator.generateKeyPair()
        }
        // Both fields come from the stored entry, so if the store did not keep the generated pair,
        // this line throws and construction fails.
        publicKey = getPrivateKeyEntry().certificate.publicKey
        privateKey = getPrivateKeyEntry().privateKey
    }

    /**
     * loads the saved private key
     */
    fun getPrivateKeyEntry(): KeyStore.PrivateKeyEntry {
        val entry = KeyStore.getInstance(decode(3, 1519385579, -1760201510, -106, -44).intern()).run {
            load(null)
            getEntry(alias, null)
        }
        // The cast throws if the alias has no entry (null) or holds an entry that is not a
        // private-key entry, so callers get an exception, never null.
        return entry as KeyStore.PrivateKeyEntry
    }

    fun getPrivateKey() = privateKey

    /**
     * using the loaded private key, sign the data
     */
    fun sign(data: String): String {
        decode(82, 1519385614, -1760201495, -72, -44).intern()
        val privateKey = getPrivateKeyEntry().privateKey
        // RSASSASigner with RS256 produces an RSA PKCS#1 v1.5 signature over SHA-256.
        val signer = RSASSASigner(privateKey)
        val jwsObject = JWSObject(
            JWSHeader.Builder(JWSAlgorithm.RS256).build(), Payload(
                data
            )
        )
        jwsObject.sign(signer)
        // serialize returns the compact form: base64url header, payload and signature joined by
        // dots.
        return jwsObject.serialize()
    }

    companion object {

        private val stringData: ByteArray = byteArrayOf()

        /**
         * Rebuilds an encoded string constant from [stringData].
         */
        fun decode(shift: Short, firstChar: Int, offset: Int, mask: Byte, lengthBase: Int): String {
            val data = stringData
            val builder = StringBuilder()
            var length = lengthBase + 43
            var skip = 0
            var count = 1
            // A lengthBase of -44 makes length -1, which means the length is read from stringData
            // at offset plus a fixed constant, and one extra byte is skipped before the characters
            // start.
            val lengthFromData = length == -1
            if (lengthFromData) {
                length = (data[offset + 1760201510] + 43).toByte().toInt()
            }
            if (length > 0) {
                val start = offset + length - 2 + 1760201510
                if (lengthFromData) {
                    skip = 1
                }
                var position = start + skip
                // The first character comes from firstChar minus a fixed constant, so even a
                // length of 1 yields one character without reading stringData.
                var current = (firstChar - 1519385514).toChar()
                builder.append(current)
                while (count < length) {
                    // Each further character is the previous one plus a byte from stringData,
                    // shifted by shift, cut to a byte and XORed with mask; position moves
                    // backwards from start.
                    current = (current.code + ((data[position] + shift).toByte().toInt() xor mask.toInt())).toChar()
                    builder.append(current)
                    count++
                    position--
                }
            }
            return builder.toString()
        }

        fun createCipher(): Cipher = Cipher.getInstance(
            String.format(
                "",
                decode(51, 1519385596, -1760201491, 41, -44).intern(),
                decode(-39, 1519385592, -1760201488, -100, -44).intern(),
                decode(5, 1519385594, -1760201484, 116, -44).intern()
            )
        )
    }
}
