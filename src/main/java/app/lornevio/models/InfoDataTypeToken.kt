/*
 * Gson type token capturing the info data model type for deserialization.
 */
package app.lornevio.models

import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2InfoData
import com.google.gson.reflect.TypeToken

class InfoDataTypeToken : TypeToken<ZomatoPayV2InfoData>()
