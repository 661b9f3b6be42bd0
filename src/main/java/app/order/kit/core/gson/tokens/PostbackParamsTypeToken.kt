package app.order.kit.core.gson.tokens

import com.google.gson.reflect.TypeToken

/** Postback params as a string map (Gson's type for them). */
class PostbackParamsTypeToken : TypeToken<HashMap<String, String>>()
