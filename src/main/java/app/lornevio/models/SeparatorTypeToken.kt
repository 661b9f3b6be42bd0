/*
 * Gson type token capturing the separator model type for deserialization.
 */
package app.lornevio.models

import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2Separator
import com.google.gson.reflect.TypeToken

class SeparatorTypeToken : TypeToken<ZomatoPayV2Separator>()
