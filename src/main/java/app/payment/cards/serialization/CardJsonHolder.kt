package app.payment.cards.serialization

import com.google.gson.Gson

/** The Gson that card requests are written with when a page hands them to another as JSON. */
object CardJsonHolder {
    val gson = Gson()
}
