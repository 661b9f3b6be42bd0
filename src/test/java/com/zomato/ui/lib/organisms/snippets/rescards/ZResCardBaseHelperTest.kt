/*
 * Drives ZResCardBaseHelper against a hand-built card whose children carry the ids the helper
 * looks up, in place of an inflated layout. One case checks that the title, rating and tags are
 * bound and that a root tap and a bookmark tap reach the listener in that order. It also checks
 * that a toggle payload resets the bookmark glyph. The other case checks the inactive look and
 * that a long tag list is trimmed to what fits.
 */
package com.zomato.ui.lib.organisms.snippets.rescards

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexboxLayout
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.RatingData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ToggleButtonData
import com.zomato.ui.lib.data.payload.ToggleChangedPayload
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.interactions.BaseInteraction
import com.zomato.ui.lib.organisms.snippets.interactions.RestaurantClickInteraction
import com.zomato.ui.lib.organisms.snippets.rescards.v2type3.V2RestaurantCardDataType3
import com.zomato.ui.lib.snippets.RATING_SNIPPET_ITEM_TYPE
import com.zomato.ui.lib.snippets.RatingSnippetItem
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZResCardBaseHelperTest {

    /**
     * Widgets are built against the app theme rather than the bare application context.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.application.zomato.R.style.AppTheme)
    private val calls = mutableListOf<String>()
    /**
     * One object plays both interaction roles. Each callback appends a line holding the values it
     * received, so the order and contents of both calls are checked together.
     */
    private val listener = object : RestaurantClickInteraction, BaseInteraction {
        override fun onRestaurantClick(data: ZResCardBaseData?, clickAction: ActionItemData?) { calls += "open ${data?.title?.text} ${clickAction?.actionType}" }
        override fun onToggleInteracted(data: ToggleButtonData?, sourceId: String) { calls += "bookmark ${data?.isSelected} $sourceId" }
    }

    /** A card with the views the helper looks up. */
    private fun card(): LinearLayout = LinearLayout(context).apply {
        addView(ConstraintLayout(context).apply { id = R.id.container })
        addView(ZTextView(context).apply { id = R.id.title })
        addView(ImageView(context).apply { id = R.id.image })
        addView(RatingSnippetItem(context).apply { id = R.id.ratingSnippet })
        addView(ZButton(context).apply { id = R.id.rightAction })
        addView(FlexboxLayout(context).apply { id = R.id.bottom_tags_view })
    }

    /**
     * Every card gets the same title, click action, a 4.3 stars rating and a bookmark toggle. The
     * toggle's id and uniqueId differ, so the test can tell which one is reported.
     */
    private fun data(inactive: Boolean, tags: List<String>) = V2RestaurantCardDataType3(bottomTags = tags.map { TagData(TextData(it)) }).apply {
        title = TextData("Biryani House")
        isInActive = inactive
        clickAction = ActionItemData(actionType = "open_restaurant")
        ratingSnippetItemData = listOf(RatingSnippetItemData(RATING_SNIPPET_ITEM_TYPE.stars.name, RatingData(value = 4.3)))
        rightToggleButton = ToggleButtonData(id = "42", uniqueId = "res-42", toggleType = "bookmark")
    }

    @Test
    fun showsTheCardAndSendsTapAndBookmarkToTheListeners() {
        val view = card()
        val helper = ZResCardBaseHelper(view)
        helper.setInteractionListener(listener)
        helper.setData(data(false, listOf("Pure veg", "Free delivery")), clickAction = ActionItemData(actionType = "open_restaurant"))

        assertEquals("Biryani House", view.findViewById<ZTextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<RatingSnippetItem>(R.id.ratingSnippet).visibility)
        // Two tags in gives two children in the flexbox.
        assertEquals(2, view.findViewById<FlexboxLayout>(R.id.bottom_tags_view).childCount)
        view.performClick()
        val bookmark = view.findViewById<ZButton>(R.id.rightAction)
        bookmark.performClick()
        // One tap leaves the bookmark reporting isSelected true, and it names the toggle by its
        // uniqueId, res-42, rather than its id, 42.
        assertEquals(listOf("open Biryani House open_restaurant", "bookmark true res-42"), calls)

        // The list's payload sets the state and the bookmark glyph.
        helper.onToggleChanged(ToggleChangedPayload(false))
        // A payload of false leaves the bookmark showing the line variant of the icon-font glyph.
        assertEquals(view.context.getString(R.string.icon_font_bookmark_line), bookmark.text.toString())
    }

    @Test
    fun anInactiveCardIsGreyedButForItsImageAndTagsAreCutToTheWidth() {
        val view = card()
        val many = List(100) { "Tag number $it" }
        // No listener and no explicit click action are given, so setData runs with its defaults.
        ZResCardBaseHelper(view).setData(data(true, many))

        // Inactive content is dimmed to 0.7 alpha.
        assertEquals(0.7f, view.findViewById<View>(R.id.title).alpha)
        val image = view.findViewById<ImageView>(R.id.image)
        assertEquals(1f, image.alpha)
        // The image keeps full alpha and is greyed through a colour filter instead.
        assertNotNull(image.colorFilter)
        // At most three lines of the card's width take tags: fewer than a hundred fit, in order.
        val shown = view.findViewById<FlexboxLayout>(R.id.bottom_tags_view)
        // The range excludes both zero and all hundred, so the trim must keep some tags but not
        // every one.
        assertTrue(shown.childCount in 1 until many.size)
        assertEquals("Tag number 0", (shown.getChildAt(0) as ZTextView).text.toString())
    }
}
