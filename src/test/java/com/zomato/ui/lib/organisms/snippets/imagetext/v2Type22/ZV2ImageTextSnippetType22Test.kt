/*
 * Converts server-shaped data for the type 22 image-text snippet through fromV2Data, binds it, and
 * checks both the rendered fields and the listener callbacks. One case has a positive rating, a
 * tag and an enabled stepper. The other has a zero rating, no tag, and a disabled stepper with a
 * message. The shared calls list records each callback as a short string, so the order of tap,
 * plus and minus is compared in one assertion.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22

import android.view.View
import android.view.ViewGroup
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.RatingData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.stepper.StepperData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.organisms.snippets.pancake.PancakeView
import com.zomato.ui.lib.organisms.snippets.pancake.PancakeViewData
import com.zomato.ui.lib.snippets.RATING_SNIPPET_ITEM_TYPE
import com.zomato.ui.lib.snippets.RatingSnippetItem
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZV2ImageTextSnippetType22Test {

    /**
     * JUnit creates a fresh test instance for each test method, so this list starts empty in each
     * test.
     */
    private val calls = mutableListOf<String>()
    private val listener = object : ZV2ImageTextSnippetType22.ZV2ImageTextSnippetType22Listener {
        // The title is recorded so the tap is seen to carry the bound data, not just to fire.
        override fun onZV2ImageTextSnippetType22Clicked(data: ZV2ImageTextSnippetDataType22) { calls += "tap ${data.titleData?.text}" }
        override fun onZV2ImageTextSnippetType22StepperIncrease(data: ZV2ImageTextSnippetDataType22) { calls += "plus" }
        override fun onZV2ImageTextSnippetType22StepperDecrease(data: ZV2ImageTextSnippetDataType22) { calls += "minus" }
    }

    /**
     * Only the rating, the stepper and the tag vary. The rating is built as a stars-type item with
     * a votes label and its rating text turned on.
     */
    private fun server(rating: Double, stepper: StepperData?, tag: TagData? = TagData(TextData("Bestseller"))) = V2ImageTextSnippetDataType22(
        iconData = null, tagData = tag, imageData = ImageData(url = "http://127.0.0.1/dish.png"),
        titleData = TextData("Paneer Tikka"), subtitleData = TextData("Starter"), subtitle4Data = TextData("Serves 2"),
        ratingData = RatingSnippetItemData(RATING_SNIPPET_ITEM_TYPE.stars.name, RatingData(value = rating, tagText = TextData("120 votes"), shouldShowRatingText = true)),
        stepperData = stepper, pancakeData = PancakeViewData(listOf(ImageData(url = "http://127.0.0.1/a.png")), TextData("Ordered by friends")))

    /**
     * fromV2Data, with a default LayoutConfigData, turns the server model into the view's own data
     * type before binding.
     */
    private fun bind(data: V2ImageTextSnippetDataType22) = ZV2ImageTextSnippetType22(RuntimeEnvironment.getApplication(), listener = listener).apply {
        setData(ZV2ImageTextSnippetDataType22.fromV2Data(data, LayoutConfigData()))
    }

    @Test
    fun bindsTheServerDataAndReportsTapsAndStepperSteps() {
        val view = bind(server(4.2, StepperData(count = 1)))

        assertEquals("Paneer Tikka", view.findViewById<ZTextView>(R.id.title).text.toString())
        assertEquals("Starter", view.findViewById<ZTextView>(R.id.subtitle).text.toString())
        assertEquals("Serves 2", view.findViewById<ZTextView>(R.id.subtitle4).text.toString())
        assertEquals("Bestseller", view.findViewById<ZTag>(R.id.tag).text.toString())
        val rating = view.findViewById<RatingSnippetItem>(R.id.ratingSnippet)
        assertEquals(View.VISIBLE, rating.visibility)
        // The rating item's first child holds the combined text: the value 4.2, a star, then the
        // votes label.
        assertEquals("4.2 ★ 120 votes", (rating.getChildAt(0) as ZTextView).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.image).visibility)
        assertEquals(View.VISIBLE, view.findViewById<PancakeView>(R.id.pancake).visibility)
        // With a tag shown above it, the title keeps its top margin.
        val top = (view.findViewById<ZTextView>(R.id.title).layoutParams as ViewGroup.MarginLayoutParams).topMargin
        // The expected margin is read from the same dimension resource, so the check holds at any
        // screen density.
        assertEquals(view.resources.getDimensionPixelOffset(R.dimen.sushi_spacing_mini), top)

        val stepper = view.findViewById<ZStepper>(R.id.stepper)
        // A tap on the root view counts as a snippet tap, and the stepper's plus and minus views
        // each report one step.
        view.performClick()
        stepper.plusView.performClick()
        stepper.minusView.performClick()
        assertEquals(listOf("tap Paneer Tikka", "plus", "minus"), calls)
    }

    @Test
    fun aRatingOfZeroAndNoTagDropTheTitleMarginAndADisabledStepperIgnoresTaps() {
        val view = bind(server(0.0, StepperData(count = 1, isDisabled = true, disabledMessage = TextData("Sold out")), tag = null))

        // A rating value of 0.0 hides the whole rating item rather than showing a zero.
        assertEquals(View.GONE, view.findViewById<RatingSnippetItem>(R.id.ratingSnippet).visibility)
        assertEquals(View.GONE, view.findViewById<ZTag>(R.id.tag).visibility)
        assertEquals(0, (view.findViewById<ZTextView>(R.id.title).layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        val stepper = view.findViewById<ZStepper>(R.id.stepper)
        // A disabled stepper shows its disabled message in its message view.
        assertEquals("Sold out", stepper.messageView.text.toString())
        stepper.plusView.performClick()
        stepper.minusView.performClick()
        // Neither step reaches the listener while the stepper is disabled, and no snippet tap was
        // made, so the list stays empty.
        assertTrue(calls.isEmpty())
    }
}
