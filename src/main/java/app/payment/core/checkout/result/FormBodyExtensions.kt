package app.payment.core.checkout.result

import okhttp3.FormBody

/** Adds the field only when both its name and its value hold text. */
fun FormBody.Builder.addIfNotBlank(key: String?, value: String?): FormBody.Builder {
    if (!key.isNullOrBlank() && !value.isNullOrBlank()) add(key, value)
    return this
}
