/*
 * Gson type token capturing the capsule model type for deserialization.
 */
package app.lornevio.models

import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2Capsule
import com.google.gson.reflect.TypeToken

class CapsuleTypeToken : TypeToken<ZomatoPayV2Capsule>()
