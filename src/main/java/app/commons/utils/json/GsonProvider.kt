package app.commons.utils.json

import com.google.gson.Gson

/** The app's one Gson. */
object GsonProvider {
    @JvmStatic
    val gson: Gson = Gson()
}
