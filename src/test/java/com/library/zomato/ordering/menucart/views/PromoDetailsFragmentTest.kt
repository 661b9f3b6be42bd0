package com.library.zomato.ordering.menucart.views

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.OrderPromo
import com.library.zomato.ordering.menucart.models.OrderType
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.TextData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The menu's promo details sheet: the promo's card and its terms; a tap on the card copies its code. */
@RunWith(RobolectricTestRunner::class)
class PromoDetailsFragmentTest {

    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun sheetListsThePromoAndItsTermsAndATapCopiesTheCode() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val promo = OrderPromo(titleObj = TextData("50% off up to ₹100"), voucherCode = "SAVE50",
            terms = listOf("Valid once a day", "", "On orders above ₹200"))
        val sheet = PromoDetailsFragment.newInstance(PromoDetailsFragment.InitModel(promo, 102, OrderType.DELIVERY))
        sheet.show(host.supportFragmentManager, "promo")
        shadowOf(Looper.getMainLooper()).idle()

        val view = sheet.requireView()
        assertEquals("Offer details", view.findViewById<TextView>(R.id.title).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // The card, then the two terms that have text.
        assertEquals(3, list.adapter!!.itemCount)
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("50% off up to ₹100", card.findViewById<ZTextView>(R.id.title).text.toString())
        assertEquals("On orders above ₹200", (list.findViewHolderForAdapterPosition(2)!!.itemView as TextView).text.toString())

        card.performClick()
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("SAVE50", clipboard.primaryClip!!.getItemAt(0).text.toString())

        view.findViewById<View>(R.id.closeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
