/*
 * Binds two banner payloads to the same snippet view and checks the texts, the tag, the cross and
 * which left visual is shown. The second bind reuses the view. It therefore also shows that each
 * setData resets the visibility left by the previous bind rather than only adding to it.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type33

import android.view.View
import com.zomato.ui.lib.R
import com.zomato.ui.lib.animation.ZLottieAnimationView
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.image.AnimationData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZImageTextSnippetType33Test {

    /**
     * Every payload shares the same texts, tag, colour and id. Only the cross flag and the left
     * visual vary per call, which ties each assertion to one input.
     */
    private fun data(cross: Int?, leftImage: ImageData?) = ImageTextSnippetDataType33(
        titleData = TextData("Free delivery"), imageData = ImageData(url = "http://127.0.0.1/banner.png"),
        leftImageData = leftImage, clickAction = null, bgColor = ColorData("yellow", "100"),
        subtitleData = TextData("On orders above 199", suffixIcon = IconData(code = "\ue900")),
        subtitle2Data = TextData("Today only"), tag = TagData(TextData("NEW")), id = "offer-1",
        shouldShowCross = cross, spanLayoutConfig = null)

    @Test
    fun bindsTextsTagAndShowsTheCrossOnlyWhenAsked() {
        val view = ZImageTextSnippetType33(RuntimeEnvironment.getApplication())
        // Cross flag 1 with a plain image URL: the cross and the rounded left image should show,
        // and the animation view should stay hidden.
        view.setData(data(1, ImageData(url = "http://127.0.0.1/logo.png")))

        assertEquals("Free delivery", view.findViewById<ZTextView>(R.id.title).text.toString())
        // The suffix icon's code takes the "$" placed after the text and two spaces.
        assertEquals("On orders above 199  \ue900", view.findViewById<ZTextView>(R.id.subtitle).text.toString())
        assertEquals("Today only", view.findViewById<ZTextView>(R.id.subtitle2).text.toString())
        assertEquals("NEW", view.findViewById<ZTag>(R.id.title_tag).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<ZTag>(R.id.title_tag).visibility)
        assertEquals(View.VISIBLE, view.findViewById<ZIconFontTextView>(R.id.cancel).visibility)
        assertEquals(View.VISIBLE, view.findViewById<ZRoundedImageView>(R.id.leftImage).visibility)
        assertEquals(View.GONE, view.findViewById<ZLottieAnimationView>(R.id.lottieImageAnimaation).visibility)

        // Any value but 1 hides the cross; an animation URL shows the animation instead of the left image.
        view.setData(data(2, ImageData(animationData = AnimationData(url = "http://127.0.0.1/logo.json"))).copy(subtitleData = null))
        assertEquals(View.GONE, view.findViewById<ZIconFontTextView>(R.id.cancel).visibility)
        assertEquals(View.GONE, view.findViewById<ZTextView>(R.id.subtitle).visibility)
        assertEquals(View.GONE, view.findViewById<ZRoundedImageView>(R.id.leftImage).visibility)
        // In both binds exactly one of the animation view and the rounded image is visible, chosen
        // by the kind of left visual.
        assertEquals(View.VISIBLE, view.findViewById<ZLottieAnimationView>(R.id.lottieImageAnimaation).visibility)
    }
}
