/*
 * Checks the text, colour, image and layout helpers of the UI library against real views and
 * resources under Robolectric. Each test builds data objects such as TextData or ImageData and
 * passes them through a helper. It then reads the result back from the view or from the return
 * value. Expected colours come from the same resources through the color helper, so the tests
 * check which resource was chosen rather than fixed ARGB numbers.
 */
package com.zomato.ui.lib.utils

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.progress.ProgressCircleDataType1
import com.zomato.ui.lib.data.progress.ProgressData
import com.zomato.ui.lib.data.progress.ZProgressCircleDataType1
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.TextSizeData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTagData
import com.zomato.ui.lib.data.text.ZTextData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewUtilsKtTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Turns a colour resource id into the ARGB int the app's resources give it. This is the same
     * form that view.currentTextColor and the getters under test return.
     */
    private fun color(res: Int) = ContextCompat.getColor(context, res)

    @Test
    fun textViewShowsTheTextColourIconAndLinesTheDataAsks() {
        val view = ZTextView(context)
        val data = TextData("Hello", ColorData("red", "500"), TextSizeData("bold", "500"),
            prefixIcon = IconData("\ue900", ColorData("green", "600")), maxLines = 2)
        setZTextData(view, ZTextData.create(13, data))

        assertEquals("Hello", view.text.toString())
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(color(R.color.sushi_red_500), view.currentTextColor)
        assertEquals("\ue900", view.drawableStart?.icon)
        // The icon's colour can't be read from the view, so it is read from a ZTextData built from
        // the same data. Green 600 comes from the icon's own ColorData, not from the text's red.
        assertEquals(color(R.color.sushi_green_600), ZTextData.create(13, data).getIconColor(context))
        assertEquals(2, view.maxLines)
        // The data's font overrides the type passed in: bold (4) at size step 5.
        assertEquals(45, view.textViewType)

        // Null data hides the view with GONE and also clears the text from the previous call, so a
        // reused view shows nothing stale.
        setZTextData(view, null)
        assertEquals(View.GONE, view.visibility)
        assertEquals("", view.text.toString())
        // Blank text counts as no text, and the third argument picks which hidden visibility is
        // used: here INVISIBLE rather than the GONE seen above.
        setZTextData(view, ZTextData.create(13, TextData("  ")), View.INVISIBLE)
        assertEquals(View.INVISIBLE, view.visibility)
    }

    @Test
    fun textResolvesByPriorityAndTrimsToItsLength() {
        // data.text wins over plain text and fallback; blank data falls back in order.
        assertEquals("data", ZTextData.create(12, TextData("data"), "plain", fallbackText = "fb").text)
        assertEquals("plain", ZTextData.create(12, TextData(""), "plain", fallbackText = "fb").text)
        assertEquals("fb", ZTextData.create(12, null, null, fallbackText = "fb").text)
        // Priority 2 prefers the plain text even when data has text.
        assertEquals("plain", ZTextData.create(12, TextData("data"), "plain", textPriority = 2).text)

        val view = ZTextView(context)
        // The trim applies to the text alone. trimLength 5 on ten letters keeps four of them plus
        // three dots, and the prefix and suffix are added outside that count.
        setZTextData(view, ZTextData.create(12, null, "abcdefghij", prefixText = "<", suffixText = ">", trimLength = 5))
        assertEquals("<abcd...>", view.text.toString())
        // Without colour data the default colour resource is used.
        assertEquals(color(R.color.sushi_grey_700),
            ZTextData.create(12, TextData("x"), defaultTextColor = R.color.sushi_grey_700).getTextColor(context))
    }

    @Test
    fun colourDataResolvesPaletteTintAndTransparency() {
        assertEquals(color(R.color.sushi_blue_300), context.getColorFromData(ColorData("blue", "300")))
        assertEquals(color(R.color.sushi_white), context.getColorFromData(ColorData("white")))
        // A ColorData with neither type nor tint resolves to null, as does a null ColorData, so
        // callers need their own default.
        assertNull(context.getColorFromData(ColorData()))
        assertNull(context.getColorFromData(null as ColorData?))
        // Transparency 0.5 scales the alpha byte. ushr 24 reads the top byte of the ARGB int, and
        // the expected 127 shows that half of 255 is rounded down.
        val half = context.getColorFromDataWithTransparency(ColorData("red", "500", transparency = 0.5))!!
        assertEquals(127, half ushr 24)
    }

    @Test
    fun tagAndImageDataTakeTheirColoursAndHideWithoutUrl() {
        val tag = ZTagData.createFromTagData(TagData(TextData("NEW"), ColorData("green", "500")))
        assertEquals("NEW", tag.zTextData.text)
        assertEquals(26, tag.zTextData.type)
        assertEquals(color(R.color.sushi_green_500), tag.tagColor.getColor(context))

        val imageView = ImageView(context)
        setImageDataOrHide(imageView, ImageData(url = " "))
        assertEquals(View.GONE, imageView.visibility)
        val zImage = ZImageData.createFromImageData(ImageData(url = "http://127.0.0.1/a.png", backgroundColorHex = "00ff00",
            contentDescription = "dish"), contentDescription = "dish")
        setZImageDataOrHide(imageView, zImage)
        assertEquals(View.VISIBLE, imageView.visibility)
        assertEquals("dish", imageView.contentDescription)
        // The six-digit hex has no alpha byte, so it is taken as fully opaque: 00ff00 becomes
        // 0xFF00FF00.
        assertEquals(0xFF00FF00.toInt(), zImage.getBgColor(context))
        // No hex and no colour data: transparent.
        assertEquals(0, ZImageData.createFromImageData(null).getBgColor(context))
    }

    @Test
    fun subtitlesJoinAndLongTextWrapsToWidth() {
        // The null entry and the empty-text entry are both skipped. Only two parts remain, and the
        // separator appears once, between them.
        val text = buildSubtitleText(context, listOf(TextData("4.2"), null, TextData(""), TextData("30 min")), spaceDecoration = " • ")
        assertEquals("4.2 • 30 min", text.toString())

        val paint = Paint().apply { textSize = 20f }
        // The width is the measured width of the first three words plus one pixel. Those words
        // fit, and adding the fourth would overflow, so the break falls after three.
        val lines = wrapTextToWidth("one two three four five six", paint.measureText("one two three") + 1f, paint)
        assertEquals(listOf("one two three", "four five six"), lines)
        assertEquals(0, wrapTextToWidth("", 100f, paint).size)
    }

    @Test
    fun progressCircleConvertsItsTextsAndKeepsAMissingProgressNull() {
        val data = ProgressCircleDataType1(titleData = TextData("Steps"), progress = ProgressData(0.4f, TextData("40%")))
        val converted = ZProgressCircleDataType1.convert(data)
        assertEquals("Steps", converted.titleData.text)
        assertEquals("40%", converted.progressData?.titleData?.text)
        assertEquals(0.4f, converted.progressData?.progressValue)
        assertNull(ZProgressCircleDataType1.convert(ProgressCircleDataType1()).progressData)
    }

    @Test
    fun textColourPriorityAndParsingFallbacks() {
        val view = ZTextView(context)
        // Data colour wins over the fallback resource.
        setTextDataWithColors(view, TextData("a", ColorData("green", "500")), fallbackColorId = R.color.sushi_red_500)
        assertEquals(color(R.color.sushi_green_500), view.currentTextColor)
        // Without data colour the fallback resource is used.
        setTextDataWithColors(view, TextData("b"), fallbackColorId = R.color.sushi_red_500)
        assertEquals(color(R.color.sushi_red_500), view.currentTextColor)
        setTextDataWithColors(view, null)
        assertEquals(View.GONE, view.visibility)

        // A six-digit hex string gets full alpha. Text that does not parse, and null, both return
        // the given default, here 7.
        assertEquals(0xFF112233.toInt(), parseColorOrDefault("112233", 7))
        assertEquals(7, parseColorOrDefault("not a colour", 7))
        assertEquals(7, parseColorOrDefault(null, 7))
        // Durations are in milliseconds: 3,665,000 ms is 3,665 s, which is 1 h 1 min 5 s. 9,000 ms
        // is 9 s, and with no hours only minutes and seconds are shown.
        assertEquals("01:01:05", 3_665_000L.formatDuration())
        assertEquals("00:09", 9_000L.formatDuration())
        // The eight radii are x/y pairs per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. So the top-left and bottom-left flags set the first and last
        // pairs to 3.
        assertEquals(listOf(3f, 3f, 0f, 0f, 0f, 0f, 3f, 3f),
            getCornerRadii(com.zomato.ui.lib.data.CornerRadiusData(isTopLeft = true, isBottomLeft = true), 3f).toList())
        assertEquals(8, getCornerRadii(com.zomato.ui.lib.data.CornerRadiusData(isRounded = true), 2f).count { it == 2f })
    }

    @Test
    fun copyKeepsLookButDropsTrimAndNullCopiesToNull() {
        val original = ZTextData.create(22, TextData("x", ColorData("blue", "500"), maxLines = 3), prefixText = "p", trimLength = 2)
        // The copy swaps in the new text and drops prefixText and trimLength. The three lines and
        // the blue colour carry over from the original.
        val copy = ZTextData.copy("new", original)!!
        assertEquals("new", copy.text)
        assertEquals("", copy.prefixText)
        assertEquals(0, copy.trimLength)
        assertEquals(3, copy.numberOfLines)
        assertEquals(original.getTextColor(context), copy.getTextColor(context))
        assertNull(ZTextData.copy("new", null))
    }
}
