/*
 * Checks how the cart mapper turns a parsed cart page into list rows and marks rows for shimmer.
 * The JSON answer is parsed with Gson into the page model, and mapToRvItems returns one snippet
 * object per item it can map, in the answer's order. markShimmerItems then flags the rows whose
 * ids are given and returns the positions it changed. Because it mutates those rows in place, a
 * second call with the same ids changes nothing.
 */
package app.lornevio.mapper

import app.lornevio.models.ShimmerState
import com.application.zomato.zomatoPayV2.cartPage.data.model.ZomatoPayV2CartPageData
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.capsuleSnippet.ZomatoPayV2CapsuleData
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.cartItemSnippet.ZomatoPayV2CartItemData
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.cartPageHeader.ZomatoPayCartV2PageHeaderData
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.infoData.ZomatoPayV2CartInfoData
import com.application.zomato.zomatoPayV2.cartPage.view.snippet.savingSnippet.ZomatoPayV2CartSavingData
import com.google.gson.Gson
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CartMapperTest {

    /**
     * The answer has eight items, but only six rows are expected. The coupon item and one of the
     * two separators produce no row.
     */
    private val answer = """{"extra_data": {"currency_comma_type": 2}, "items": [
        {"type": "page_header", "id": "h", "title": {"text": "Pay at Cafe Blue"}},
        {"type": "info", "id": "i", "title": {"text": "Pay your bill here"}, "bottom_separator": {"separator": {"type": "line_end_to_end"}}},
        {"type": "capsule", "id": "c", "title": {"text": "Bill amount"}, "capsule": {"hint": {"text": "0"}, "max_digits": 6}},
        {"type": "cart_item", "id": "t", "title": {"text": "To pay"}, "subtitle2": {"text": "₹450"}},
        {"type": "savings", "id": "s", "title": {"text": "You save ₹50"}},
        {"type": "separator", "id": "x", "separator": {"separator": {"type": "line"}}},
        {"type": "separator", "id": "y"},
        {"type": "coupon", "id": "z"}]}"""

    @Test
    fun thePagesRowsAreMappedFromTheAnswerInItsOrderAndTheirShimmerSetOnce() {
        val page = Gson().fromJson(answer, ZomatoPayV2CartPageData::class.java)
        val rows = CartMapper().mapToRvItems(page)
        assertEquals(listOf(ZomatoPayCartV2PageHeaderData::class, ZomatoPayV2CartInfoData::class, ZomatoPayV2CapsuleData::class,
            ZomatoPayV2CartItemData::class, ZomatoPayV2CartSavingData::class, SnippetConfigSeparatorType::class),
            rows.map { it::class })
        // The info item's bottom separator type "line_end_to_end" sets isEndToEndSeparator.
        assertTrue((rows[1] as ZomatoPayV2CartInfoData).isEndToEndSeparator)
        val capsule = rows[2] as ZomatoPayV2CapsuleData
        // max_digits is copied from the capsule JSON. editable is 0 even though the JSON gives
        // none.
        assertEquals(6, capsule.capsuleInput!!.maxDigits)
        assertEquals(0, capsule.capsuleInput!!.editable)
        // The page-level currency_comma_type from extra_data is copied onto the capsule row.
        assertEquals(2, capsule.currencyCommaType)
        assertEquals("₹450", (rows[3] as ZomatoPayV2CartItemData).subtitle2!!.text.toString())
        // The one separator row that is kept carries a spacing configuration.
        assertTrue((rows[5] as SnippetConfigSeparatorType).spacingConfiguration != null)

        // Ids "c" and "t" are the capsule and the cart item at positions 2 and 3. The result pairs
        // each changed position with its row.
        val changed = CartMapper().markShimmerItems(rows, setOf("c", "t"))
        assertEquals(listOf(2, 3), changed.map { it.first })
        // The row object in `rows` itself now reports shimmer, so the marking is done in place.
        assertTrue((rows[2] as ShimmerState).showShimmer)
        // Rows already shimmering are not reported again, so the repeated call returns an empty
        // list.
        assertEquals(emptyList<Pair<Int, Any>>(), CartMapper().markShimmerItems(rows, setOf("c", "t")))
    }
}
