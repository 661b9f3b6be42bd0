/*
 * Binds a V2RestaurantCardDataType4 to V2Type4CardView inside a Robolectric activity. It checks
 * the title and subtitle, how trailing blocks fill the two slots, and both click paths. The
 * Interaction adds each reported ActionItemData to blocks or bottoms. single() with assertSame
 * then proves that exactly one call arrived, carrying the same instance that was put in the data.
 */
package app.ui.snippet.type4

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.ZTrailingBlockData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.rescards.v2type4.V2RestaurantCardDataType4
import com.zomato.ui.lib.organisms.snippets.rescards.v2type4.V2RestaurantCardType4BottomContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class V2Type4CardViewTest {

    @Test
    fun cardShowsItsTextsAndVisibleTrailingBlocksAndPassesTapsOn() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val blocks = mutableListOf<ActionItemData>()
        val bottoms = mutableListOf<ActionItemData>()
        val card = V2Type4CardView(activity, interaction = object : V2Type4CardView.Interaction {
            override fun onTrailingBlockClicked(clickAction: ActionItemData) { blocks.add(clickAction) }
            override fun onBottomContainerClicked(clickAction: ActionItemData) { bottoms.add(clickAction) }
        })
        // Two separate ActionItemData instances, so assertSame can tell which click path delivered
        // which action.
        val orderAction = ActionItemData()
        val bottomAction = ActionItemData()
        // The first trailing block has visible = false and the second has none set. This shows
        // what the view does with each.
        card.setData(V2RestaurantCardDataType4(
            title = TextData("Biryani House"),
            subtitle1 = TextData("North Indian"),
            bottomContainer = V2RestaurantCardType4BottomContainer(items = listOf(ImageData(), ImageData()), clickAction = bottomAction),
            trailingBlocks = listOf(
                ZTrailingBlockData(title = TextData("hidden"), visible = false),
                ZTrailingBlockData(title = TextData("Order"), clickAction = orderAction)
            )
        ))

        assertEquals("Biryani House", card.findViewById<TextView>(R.id.title).text.toString())
        // No max lines in the data: the title takes four.
        assertEquals(4, card.findViewById<TextView>(R.id.title).maxLines)
        assertEquals("North Indian", card.findViewById<TextView>(R.id.subtitle1).text.toString())
        // Only visible blocks count: the first visible fills slot 1, slot 2 has none.
        val first = card.findViewById<View>(R.id.trailing_block_1)
        // The hidden block is skipped when slots are filled, so slot 1 shows "Order", the second
        // entry in trailingBlocks.
        assertEquals("Order", first.findViewById<TextView>(R.id.trailing_block_title).text.toString())
        // With one visible block, the second slot has nothing to show and is GONE.
        assertEquals(View.GONE, card.findViewById<View>(R.id.trailing_block_2).visibility)

        first.findViewById<View>(R.id.trailing_block_root).performClick()
        assertSame(orderAction, blocks.single())
        val images = card.findViewById<LinearLayout>(R.id.bottom_container)
        // One child per ImageData in the bottom container's items: two images give two children.
        assertEquals(2, images.childCount)
        // The tap is on the second image, which is still expected to send the container's single
        // clickAction.
        images.getChildAt(1).performClick()
        assertSame(bottomAction, bottoms.single())
    }
}
