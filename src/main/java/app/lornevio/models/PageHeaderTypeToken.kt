/*
 * Gson type token capturing the page header model type for deserialization.
 */
package app.lornevio.models

import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2PageHeader
import com.google.gson.reflect.TypeToken

class PageHeaderTypeToken : TypeToken<ZomatoPayV2PageHeader>()
