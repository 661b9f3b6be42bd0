/*
 * Wraps a KeyStoreSigner and lazily resolves the application context and the secure android_id
 * setting. The companion's guardState and guardCursor counters are shared by every instance and
 * are stepped by both the android_id lookup and decodeString.
 */
package payments.zomato.vsckit.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.vsc.crypto.KeyStoreSigner

@SuppressLint("HardwareIds")
class VSCClient public constructor(context: Context, @JvmField val config: KeyStoreSigner) {
    @JvmField
    val appContext: Lazy<Context> = kotlin.lazy({
        context.applicationContext
    })

    @JvmField
    val androidId: Lazy<String?> = kotlin.lazy({
        guardState = (guardCursor + 63) % 128
        val value: Context = appContext.value
        guardState = (guardCursor + 35) % 128
        Settings.Secure.getString(value.contentResolver, "android_id")
    })

    companion object {
        // Counters stepped on each call; their parity steers decodeString
        @JvmField
        var guardState: Int = 0
        @JvmField
        var guardCursor: Int = 1
        @JvmField
        var keyTable: CharArray = charArrayOf()

        // Builds a string of the given length from keyTable starting at offset, mixed with key
        @JvmStatic
        public fun decodeString(key: Char, offset: Int, length: Int): String {
            val table: CharArray = keyTable
            val start: Int = guardCursor + 13
            guardState = start % 128
            val out = CharArray(length)
            // The parity of start decides whether filling begins at slot 0 or slot 1.
            var index: Int = if (start % 2 != 0) 1 else 0
            while (index < length) {
                val step: Int = guardState + 39
                guardCursor = step % 128
                if (step % 2 != 0) {
                    out[index] = ((table[offset + index].code.toLong() xor (index * -7074147262626724916L)) xor key.code.toLong())
                        .toInt().toChar()
                    index++
                    continue
                }
                out[index] = ((table[offset.ushr(index)].code.toLong() xor (index + -7074147262626724916L)) / key.code)
                    .toInt().toChar()
                index += 20
            }
            val decoded: String = String(out)
            val end: Int = guardCursor + 117
            guardState = end % 128
            // The built string is returned only when end is even. Otherwise NullPointerException
            // is thrown.
            return when (end % 2) {
                0 -> decoded
                else -> throw NullPointerException()
            }
        }
    }
}
