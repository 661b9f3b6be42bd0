package com.zomato.commons.helpers

import java.security.SecureRandom

/** Text helpers. */
object Strings {
    private const val ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    /** A random text of letters and digits, of the given length (as for request and search ids). */
    @JvmStatic
    fun getRandomString(length: Int): String =
        String(CharArray(length) { ALPHANUMERIC[random.nextInt(ALPHANUMERIC.length)] })

    /** Whether the text is null or empty. */
    @JvmStatic
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()

    /** The lines the text takes when laid out at the width with the paint (0 for none). */
    @JvmStatic
    fun getLineCount(text: String?, width: Int, paint: android.text.TextPaint): Int {
        if (text.isNullOrEmpty() || width <= 0) return 0
        return android.text.StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build().lineCount
    }
    @JvmStatic
    fun e(text: String?): Boolean = isEmpty(text)
}
