/*
 * Binds the type 19 image-text snippet and checks its texts, the bottom tag's styling, the tag's
 * precedence over the bottom image, and the title dummy's visibility. It also checks that a tap on
 * the image hands back the bound item. A second case, with no tag and no title, checks that those
 * views and the dummy collapse.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2type19

import android.view.View
import app.ui.kit.base.snippets.common.interactions.listeners.SnippetClickListener
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZV2ImageTextSnippetType19Test {

    private fun data(tag: TagData?, bottomImage: ImageData? = null) = V2ImageTextSnippetDataType19(
        titleData = TextData("Biryani"), subtitleData = TextData("Spicy"), subtitle2Data = TextData("From 199"),
        imageData = ImageData(url = "http://127.0.0.1/biryani.png", backgroundColorHex = "#FFEEDD"), tagData = tag,
        clickAction = null, bottomImageData = bottomImage)

    @Test
    fun bindsTitleSubtitlesImageAndTagAndReportsTaps() {
        // Holds whatever the listener last received, and stays null until the image is tapped.
        var clicked: V2ImageTextSnippetDataType19? = null
        val view = ZV2ImageTextSnippetType19(RuntimeEnvironment.getApplication(), clickListener = object : SnippetClickListener {
            override fun onZV2ImageTextSnippetType19Clicked(data: V2ImageTextSnippetDataType19?) { clicked = data }
        })
        // A transparency of 0.25 is expected to become alpha 1 - 0.25 = 0.75 on the tag view. A
        // bottom image is supplied too, so the precedence check has something to hide.
        val item = data(TagData(TextData("BESTSELLER"), ColorData("red", "500"), transparency = 0.25),
            ImageData(url = "http://127.0.0.1/badge.png"))
        view.setData(item)

        assertEquals("Biryani", view.findViewById<ZTextView>(R.id.title)!!.text.toString())
        assertEquals("Spicy", view.findViewById<ZTextView>(R.id.subtitle)!!.text.toString())
        assertEquals("From 199", view.findViewById<ZTextView>(R.id.subtitle2)!!.text.toString())
        val tag = view.findViewById<ZTag>(R.id.bottomTag)!!
        assertEquals("BESTSELLER", tag.text.toString())
        assertEquals(0.75f, tag.alpha)
        // A tag wins over the bottom image.
        assertEquals(View.GONE, view.findViewById<ZRoundedImageView>(R.id.bottomImage)!!.visibility)
        // The title's dummy keeps its space without being drawn.
        assertEquals(View.INVISIBLE, view.findViewById<ZTextView>(R.id.titleDummy)!!.visibility)

        view.findViewById<ZRoundedImageView>(R.id.image)!!.performClick()
        // assertSame requires the very instance passed to setData, not an equal copy.
        assertSame(item, clicked)
    }

    @Test
    fun withoutTagTheTagHidesAndNoTextDropsTheDummy() {
        // No click listener is passed here, so this view relies on the constructor's default.
        val view = ZV2ImageTextSnippetType19(RuntimeEnvironment.getApplication())
        // With shouldTagInvisible false, a missing tag is expected to be GONE rather than
        // INVISIBLE. A null title removes both the title and its dummy.
        view.setData(data(null).copy(titleData = null, shouldTagInvisible = false))
        assertEquals(View.GONE, view.findViewById<ZTag>(R.id.bottomTag)!!.visibility)
        assertEquals(View.GONE, view.findViewById<ZTextView>(R.id.title)!!.visibility)
        assertEquals(View.GONE, view.findViewById<ZTextView>(R.id.titleDummy)!!.visibility)
    }
}
