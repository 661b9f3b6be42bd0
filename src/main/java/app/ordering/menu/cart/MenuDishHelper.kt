package app.ordering.menu.cart

import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.ZMenuItem

/** What a dish carries for its cart line: its primary tag, its offer, its cake data. */
class MenuDishHelper {
    companion object {
        /** The dish's first tag slug (its dietary tag: veg, egg, ...). */
        fun getPrimarySlug(item: ZMenuItem): String? = item.primaryTagSlugs?.firstOrNull() ?: item.tagSlugs?.firstOrNull()

        fun getOfferData(item: ZMenuItem): BaseOfferData? = item.offerData

        /** A cake's data (message on the cake, ...): no dish of this build carries one. */
        fun getCakeData(item: ZMenuItem): Any? = null
    }
}
