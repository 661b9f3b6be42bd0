package paykit.core.network.utils

import com.google.gson.Gson

/** The payment kit's one JSON mapper. */
object JsonMapper {
    @JvmField
    val gson = Gson()
}
