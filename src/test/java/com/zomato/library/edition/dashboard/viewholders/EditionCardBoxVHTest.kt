/*
 * Builds EditionCardBoxVH in the app theme, binds a two-item card box model to it twice, and
 * checks its child views and button taps. Each item adds a title and a subtitle, plus a ZButton
 * when it has button data. The five-view check below shows that binding again replaces the earlier
 * children rather than adding to them. A tap on the button passes that same ButtonData instance to
 * the listener.
 */
package com.zomato.library.edition.dashboard.viewholders

import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.zomato.library.edition.dashboard.models.EditionCardBoxItemModel
import com.zomato.library.edition.dashboard.models.EditionCardBoxModel
import com.zomato.library.edition.dashboard.models.ZEditionCardBoxModel
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditionCardBoxVHTest {

    @Test
    fun boxShowsEachItemsTextsAndButtonAndHandsTheTappedButtonOn() {
        val payBill = ButtonData(text = "Pay bill")
        val box = EditionCardBoxModel(
            ColorData(hex = "#FFFFFF"), ColorData(hex = "#CCCCCC"),
            listOf(
                EditionCardBoxItemModel(titleData = TextData("Amount due"), subtitleData = TextData("Due on 5 April"), buttonData = payBill),
                EditionCardBoxItemModel(titleData = TextData("Available"), subtitleData = TextData("Limit left"), buttonData = null)
            )
        )
        // The view is built over the application context with AppTheme applied on top.
        val view = EditionCardBoxVH(ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.application.zomato.R.style.AppTheme))
        val tapped = mutableListOf<ButtonData>()
        view.setButtonClickListener(object : EditionCardBoxVH.ButtonClickListener {
            override fun onButtonClick(buttonData: ButtonData) { tapped += buttonData }
        })

        // Bound twice on purpose. The child count checked below only holds if the second bind
        // replaces the first bind's views.
        view.setData(ZEditionCardBoxModel.fromData(box))
        view.setData(ZEditionCardBoxModel.fromData(box))

        // Every child is read as a TextView, and the ZButton passes that cast as well.
        val texts = (0 until view.childCount).map { (view.getChildAt(it) as TextView).text.toString() }
        // The second item has no button data, so it adds only its two texts: 3 + 2 = 5 children.
        assertEquals(listOf("Amount due", "Due on 5 April", "Pay bill", "Available", "Limit left"), texts)
        (view.getChildAt(2) as ZButton).performClick()
        assertEquals(1, tapped.size)
        // The listener gets the same ButtonData instance, not a copy.
        assertSame(payBill, tapped[0])
    }
}
