/*
 * Robolectric tests of the type 8 and type 22 image-text snippet views. Each view is built with a
 * listener that records its callbacks. Each test binds full data through setData, checks the texts
 * and visibilities by view id, and performs a click. It then rebinds the same view with sparse
 * data to check which parts are hidden again. The views are inflated under the app's AppTheme,
 * wrapped around the Robolectric application.
 */
package ui.imagetext

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.RatingData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.imagetext.type22.ImageTextSnippetDataType22
import com.zomato.ui.lib.organisms.snippets.imagetext.type8.ImageTextSnippetDataType8
import com.zomato.ui.lib.snippets.RATING_SNIPPET_ITEM_TYPE
import com.zomato.ui.lib.snippets.RatingSnippetItem
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.imagetext.type22.ImageTextType22Listener
import ui.imagetext.type22.ImageTextType22View
import ui.imagetext.type8.ImageTextType8Listener
import ui.imagetext.type8.ImageTextType8View

@RunWith(RobolectricTestRunner::class)
class ImageTextType8And22ViewTest {

    /**
     * This is a getter, so each test gets a fresh themed context. Because R here is the UI
     * library's, the app theme is named by its full package.
     */
    private val context get() = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.application.zomato.R.style.AppTheme)

    @Test
    fun type8BindsTextsTagAndRatingAndReportsTapsOnlyWithAnAction() {
        // Collects, in order, each data object that the click callback receives.
        val taps = mutableListOf<ImageTextSnippetDataType8?>()
        val view = ImageTextType8View(context, interaction = object : ImageTextType8Listener {
            override fun onImageTextType8Click(snippetData: ImageTextSnippetDataType8?) { taps += snippetData }
        })
        // Every part of the view is filled. clickAction is an empty ActionItemData, and its
        // presence is what lets the card report taps.
        val data = ImageTextSnippetDataType8(
            imageData = ImageData(url = "http://127.0.0.1/r.png"), titleData = TextData("Cafe Mocha"),
            subtitleData = TextData("Coffee"), optionalTextData = TextData("2 km"), leftTagData = TextData("NEW"),
            ratingBottomData = RatingSnippetItemData(RATING_SNIPPET_ITEM_TYPE.stars.name, RatingData(value = 4.5)),
            clickAction = ActionItemData())
        view.setData(data)

        assertEquals("Cafe Mocha", view.findViewById<ZTextView>(R.id.titleTextView).text.toString())
        assertEquals("Coffee", view.findViewById<ZTextView>(R.id.subtitleTextView).text.toString())
        assertEquals("2 km", view.findViewById<ZTextView>(R.id.optionalTextView).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tag_layout).visibility)
        assertEquals("NEW", view.findViewById<ZTextView>(R.id.image_tag_text).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<RatingSnippetItem>(R.id.ratingSnippet).visibility)
        view.performClick()
        // One click gives exactly one callback, and it carries the same data object that was
        // bound.
        assertEquals(listOf<ImageTextSnippetDataType8?>(data), taps)

        // No tag text hides the tag; no rating hides the row; no action leaves the card unclickable.
        view.setData(ImageTextSnippetDataType8(titleData = TextData("Plain"), leftTagData = TextData("")))
        // The rebind goes to the same view, so these checks show that parts shown by the first
        // data are hidden again. The empty tag text hides tag_layout, and the missing rating hides
        // ratingSnippet.
        assertEquals(View.GONE, view.findViewById<View>(R.id.tag_layout).visibility)
        assertEquals(View.GONE, view.findViewById<RatingSnippetItem>(R.id.ratingSnippet).visibility)
        assertFalse(view.isClickable)
    }

    @Test
    fun type22BindsTextsButtonAndPlayButtonAndReportsOneImpressionPerItem() {
        // Taps and impressions go into one list, so the test checks their order as well as their
        // count.
        val calls = mutableListOf<String>()
        val view = ImageTextType22View(context, interaction = object : ImageTextType22Listener {
            override fun onImageTextType22Click(snippetData: ImageTextSnippetDataType22?) { calls += "tap ${snippetData?.titleData?.text}" }
            override fun onImageTextType22Impression(snippetData: ImageTextSnippetDataType22?) { calls += "seen ${snippetData?.titleData?.text}" }
        })
        // showPlayButton is an int flag: 1 here and 0 in the later rebind. No subtitle2Data is
        // given.
        val data = ImageTextSnippetDataType22(
            imageData = ImageData(url = "http://127.0.0.1/v.png"), showPlayButton = 1, infoData = TextData("LIVE"),
            titleData = TextData("Chef's table"), subtitleData = TextData("Episode 1"), subtitle3Data = TextData("5 min"),
            button = ButtonData(text = "Watch"))
        // The same data is bound twice, but the expected calls hold a single impression. So a
        // repeat bind of the same item must not report again.
        view.setData(data)
        view.setData(data)

        assertEquals("Chef's table", view.findViewById<ZTextView>(R.id.titleTextView).text.toString())
        assertEquals("Episode 1", view.findViewById<ZTextView>(R.id.subtitleTextView).text.toString())
        // No subtitle2Data was given, so that line is gone and not shown empty.
        assertEquals(View.GONE, view.findViewById<ZTextView>(R.id.subtitle2TextView).visibility)
        assertEquals("5 min", view.findViewById<ZTextView>(R.id.subtitle3TextView).text.toString())
        assertEquals("LIVE", view.findViewById<ZTextView>(R.id.infoTextView).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.playButton).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.logo).visibility)
        assertEquals("Watch", view.findViewById<ZButton>(R.id.rightAction).text.toString())
        view.performClick()
        // The impression comes from binding and the tap from the click. The title text in each
        // entry shows which data the callback carried.
        assertEquals(listOf("seen Chef's table", "tap Chef's table"), calls)

        // Rebinding with showPlayButton 0 and no infoData hides both the play button and the info
        // text that the first bind showed.
        view.setData(ImageTextSnippetDataType22(titleData = TextData("Other"), showPlayButton = 0))
        assertEquals(View.GONE, view.findViewById<View>(R.id.playButton).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.infoTextView).visibility)
    }
}
