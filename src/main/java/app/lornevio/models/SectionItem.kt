/*
 * Marker for cart section items; Gson decodes fields of this type through the deserializer named
 * in JsonAdapter.
 */
package app.lornevio.models

import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPaySectionItemDeserializer
import com.google.gson.annotations.JsonAdapter
import uikit.data.items.ComparableItem

@JsonAdapter(ZomatoPaySectionItemDeserializer::class)
interface SectionItem : ComparableItem
