/*
 * Tests SnippetMapperImpl.map, which turns an instructions fetch response into a flat list of
 * recycler rows. Responses are built by hand. snippet wraps data with an optional layout and
 * config, type12 makes a type-12 snippet named by its title, and Cell is a minimal row whose span
 * and background start empty, so the test can see what the mapper writes. The first test covers
 * hidden snippets, separators, the location header and the closing spacer. The second covers how
 * list snippets become a carousel, a grid, a rail over an image or a plain rail.
 */
package app.ordering.cart.ui.mapper

import app.commons.ui.kit.snippets.core.items.carousel.CarouselGalleryItem
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.data.EmptySnippetData
import com.library.zomato.ordering.instructions.data.InstructionsFetchResponse
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.interfaces.CartItemBgData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.textfield.FormField
import com.zomato.ui.lib.data.textfield.FormFieldData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ImageTextSnippetDataType19
import com.zomato.ui.lib.organisms.snippets.imagetext.type19.ZCarouselGalleryRvData
import com.zomato.ui.lib.organisms.snippets.models.LayoutData
import com.zomato.ui.lib.organisms.snippets.models.ListActionData
import com.zomato.ui.lib.organisms.snippets.models.SnippetItemListResponse
import com.zomato.ui.lib.snippets.SnippetConfig
import com.zomato.ui.lib.snippets.SnippetConfigSeparator
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.utils.rv.data.HorizontalOverlayRvData
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.common.utils.helpers.ResourceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder

/** The instructions page's rows as the mapper builds them from the answer's snippets. */
@RunWith(RobolectricTestRunner::class)
class SnippetMapperImplTest {

    /** A grid item that takes a span and a background. */
    private class Cell : UniversalRvData, SpanLayoutConfigHolder, CartItemBgData {
        /**
         * Left null so that any value found later was written by the mapper.
         */
        override var spanLayoutConfig: SpanLayoutConfig? = null
        override var bgColor: ColorData? = null
    }

    private fun snippet(data: Any?, layout: LayoutData? = null, config: SnippetConfig? = null) =
        SnippetResponseData(null, layout).apply { snippetData = data; snippetConfig = config }

    /**
     * The title fills both arguments, so rows can be told apart by it.
     */
    private fun type12(title: String) = ImageTextSnippetDataType12(title, TextData(title))

    @Test
    fun hiddenSnippetsAreLeftOutSeparatorsSurroundTheRestAndTheHeaderAndSpacerFrameTheRows() {
        val line = SnippetConfigSeparatorType("line")
        val plain = type12("plain")
        // Three snippets: one hidden, one with a line separator before and after, and one with no
        // data.
        val rows = SnippetMapperImpl().map(InstructionsFetchResponse(items = listOf(
            snippet(type12("hidden"), config = SnippetConfig(shouldHide = true)),
            snippet(plain, config = SnippetConfig(SnippetConfigSeparator(line), SnippetConfigSeparator(line))),
            snippet(null)
        ), locationHeaderData = TitleRvData(TextData("Delivering to Home"))))
        assertEquals("Delivering to Home", (rows[0] as TitleRvData).titleData?.text)
        // The hidden snippet and the data-less one add no rows, so the rows are header, separator,
        // snippet, separator and spacer, 5 in all.
        assertEquals(listOf<Any>(line, plain, line), rows.subList(1, 4))
        // With no footer the closing spacer is size_36 tall.
        assertEquals(ResourceUtils.getDimensionPixelSize(R.dimen.size_36), (rows.last() as EmptySnippetData).height)
        assertEquals(5, rows.size)
        // With a footer the spacer is taller.
        val withFooter = SnippetMapperImpl().map(InstructionsFetchResponse(items = null, footerData = InstructionsFetchResponse.FooterData()))
        // With no items and no location header, the spacer is the only row.
        assertEquals(listOf<Any>(EmptySnippetData(ResourceUtils.getDimensionPixelSize(R.dimen.size_150))), withFooter)
    }

    @Test
    fun listSnippetsBecomeACarouselATitledGridOrATitledRailWithItsAction() {
        val card = ImageTextSnippetDataType19(TextData("card"))
        // The list mixes a type-19 card with a type-12 item.
        val carousel = SnippetItemListResponse<UniversalRvData>(listOf(card, type12("not a card")))
        val cell = Cell()
        val field = FormFieldData()
        // The grid holds a type-12 item, a cell and a form field wrapping field.
        val grid = SnippetItemListResponse<UniversalRvData>(listOf(type12("a"), cell, FormField(field)),
            ColorData("red"), titleData = TextData("Instructions"))
        val action = ListActionData(ButtonData("See all"))
        val first = type12("first")
        // A title, an action and a background image make this rail the overlay kind.
        val rail = SnippetItemListResponse<UniversalRvData>(listOf(first, type12("second")), ColorData("white"),
            titleData = TextData("More"), listAction = action, bgLayout = ImageData("bg.png"))
        val railCell = Cell()
        val plainRail = SnippetItemListResponse<UniversalRvData>(listOf(railCell), ColorData("blue"))

        // A type-19 layout makes a carousel, and a "grid" layout type with 2 sections makes a
        // grid. Any other layout gives a rail.
        val rows = SnippetMapperImpl().map(InstructionsFetchResponse(items = listOf(
            snippet(carousel, LayoutData("image_text_snippet_type_19")),
            snippet(grid, LayoutData("image_text_snippet_type_12", layoutType = "grid", sectionCount = 2)),
            snippet(rail, LayoutData("image_text_snippet_type_12")),
            snippet(plainRail, LayoutData("x"))
        )))

        // The carousel keeps only its type 19 cards.
        assertEquals(listOf(CarouselGalleryItem("type_19", card)), (rows[0] as ZCarouselGalleryRvData).data)
        // The grid: its title row, then each item as its own row (a form field as its data); items take the span and the colour.
        assertEquals("Instructions", (rows[1] as TitleRvData).titleData?.text)
        // Type-12 items placed in a grid are switched to crystal style.
        assertTrue((rows[2] as ImageTextSnippetDataType12).isCrystalStyle)
        assertSame(cell, rows[3])
        // A form field's row is its inner data, not the wrapper.
        assertSame(field, rows[4])
        // The grid's 2 sections become each item's span config.
        assertEquals(SpanLayoutConfig(2, 1), cell.spanLayoutConfig)
        // The rail over its background image (its title first): the action is appended, with a visibility of its own.
        assertEquals("More", (rows[5] as TitleRvData).titleData?.text)
        val overlay = rows[6] as HorizontalOverlayRvData
        // The overlay's items are the rail's items followed by the action.
        assertEquals(listOf(first, rail.itemList!![1], action), overlay.horizontalListItems)
        // The rail's own list is unchanged, so the action was added to a new list.
        assertEquals(2, rail.itemList!!.size)
        assertTrue(first.isCrystalStyle)
        // The mapper gives the action its own visibility LiveData.
        assertTrue(action.visibleLD != null)
        // An untitled list without a background layout is a plain rail, and adds no title.
        assertEquals(ColorData("blue"), (rows[7] as HorizontalRvData).bgColor)
        assertTrue(rows[7] !is HorizontalOverlayRvData)
        // The grid's red background is copied to its items.
        assertEquals(ColorData("red"), cell.bgColor)
        assertEquals(ColorData("blue"), railCell.bgColor)
        assertTrue(rows[8] is EmptySnippetData)
        // 1 carousel + 1 grid title + 3 grid items + 1 rail title + 1 overlay + 1 plain rail + 1
        // spacer = 9.
        assertEquals(9, rows.size)
    }
}
