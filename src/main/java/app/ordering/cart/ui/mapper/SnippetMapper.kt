/*
 * Contract for turning an instructions fetch response into recycler rows.
 */
package app.ordering.cart.ui.mapper

import com.library.zomato.ordering.instructions.data.InstructionsFetchResponse
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

interface SnippetMapper {
    fun map(response: InstructionsFetchResponse): List<UniversalRvData>
}
