/*
 * Contract for turning cart page data into list rows and flagging which rows should show a
 * shimmer.
 */
package app.lornevio.mapper

import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2CartPageData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

interface CartItemMapper {
    fun mapToRvItems(data: ZomatoPayV2CartPageData): List<UniversalRvData>
    fun markShimmerItems(list: List<UniversalRvData?>?, ids: Set<String>): List<Pair<Int, UniversalRvData>>
}
