/*
 * Binds one V2ImageTextSnippetDataType1 to a V2ImageTextSnippetView under the app theme, then
 * checks what the card shows and what its V2ImageTextInteraction hears. Each callback appends a
 * string naming its event and key argument to calls. A single list comparison therefore checks
 * which callbacks fired, their order and their values: the card tap first, then the bookmark
 * toggle. The toggle button's text is read before and after its click, which shows that the view
 * itself switches between the unselected and selected ButtonData.
 */
package app.snippet.imagetext.v2type1

import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.MultiTagData
import com.zomato.ui.lib.data.RatingData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2_type1.V2ImageTextSnippetDataType1
import com.zomato.ui.lib.snippets.RATING_SNIPPET_ITEM_TYPE
import com.zomato.ui.lib.snippets.RatingSnippetItem
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.snippets.ZMultiTagView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class V2ImageTextSnippetViewTest {

    @Test
    fun bindsTheCardAndSendsTapsAndBookmarkTogglesToTheListener() {
        val calls = mutableListOf<String>()
        val view = V2ImageTextSnippetView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.application.zomato.R.style.AppTheme), interaction = object : V2ImageTextInteraction {
            override fun onImageTextType1V2Click(snippetData: V2ImageTextSnippetDataType1?) { calls += "tap ${snippetData?.titleData?.text}" }
            override fun onToggleInteracted(data: ToggleButtonData?, sourceId: String) { calls += "toggle ${data?.isSelected} $sourceId" }
        })
        // The toggle callback is expected to report uniqueId "res-7" as sourceId, not id "7". The
        // two button texts let the test tell the toggle's states apart.
        val toggle = ToggleButtonData(id = "7", uniqueId = "res-7", selectedButton = ButtonData(text = "Saved"), unselectedButton = ButtonData(text = "Save"))
        // The second MultiTagData entry has empty text, which the multitag check below expects to
        // be left out.
        view.setData(V2ImageTextSnippetDataType1(
            imageData = ImageData(url = "http://127.0.0.1/r.png"), actionitemData = ActionItemData(), rightToggleButton = toggle,
            verticalSubtitles = null, titleData = TextData("Spice Route"), subtitleData = TextData("Thai"), rating = null,
            ratingData = listOf(RatingSnippetItemData(RATING_SNIPPET_ITEM_TYPE.tag.name, TagData(TextData("4.1")))),
            multiTagData = MultiTagData(listOf(TagData(TextData("Pure veg")), TagData(TextData("")))),
            topTag = TagData(TextData("Promoted")), bottomRightTag = null, bottomLeftImage = null, spanLayoutConfig = null, bgColor = null))

        assertEquals("Spice Route", view.findViewById<ZTextView>(R.id.title).text.toString())
        assertEquals("Thai", view.findViewById<ZTextView>(R.id.subtitle1).text.toString())
        assertEquals("Promoted", view.findViewById<ZTextView>(R.id.image_tag_text).text.toString())
        // Visible because ratingData holds one item of the tag type.
        assertEquals(View.VISIBLE, view.findViewById<RatingSnippetItem>(R.id.ratingSnippet).visibility)
        // Only the tag with text is shown.
        assertEquals(1, view.findViewById<ZMultiTagView>(R.id.multitag_view).childCount)
        val bookmark = view.findViewById<ZButton>(R.id.rightAction)
        assertEquals("Save", bookmark.text.toString())

        // The card is clicked before the bookmark, matching the order in the expected list.
        view.performClick()
        bookmark.performClick()
        // isSelected reads true after this single toggle, since the button started unselected and
        // showed "Save".
        assertEquals(listOf("tap Spice Route", "toggle true res-7"), calls)
        assertEquals("Saved", bookmark.text.toString())
    }
}
