/*
 * Opens the rewards page through its deep link and checks the text rows held in the fragment's
 * adapter. The first check covers the current month. A tap on the month switcher, the list's first
 * child, then loads the previous month from the backend held by EditionBackendRule, and the
 * adapter's rows are replaced with that month's entries and total.
 */
package com.zomato.library.edition.reward

import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.edition.api.EditionDeepLinkRouter
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.library.edition.EditionBackendRule
import com.zomato.library.edition.R
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView

@RunWith(RobolectricTestRunner::class)
class EditionRewardActivityTest {

    @get:Rule
    val backendRule = EditionBackendRule()

    /**
     * Reads the adapter's data rather than its views, so no layout pass is needed. Items of other
     * types, such as the switcher, are filtered out, and a row whose text is null maps to null.
     */
    private fun rows(fragment: EditionRewardFragment) =
        fragment.adapter.items.filterIsInstance<ZTextViewItemRendererData>().map { it.zTextViewItemData.text?.text?.toString() }

    /** The rewards page as its link opens it: this month's rewards; the switcher's left side loads the month before. */
    @Test
    fun rewardsOfTheMonthAndAnotherMonthChosen() {
        val intent = EditionDeepLinkRouter.routeToIntents(RuntimeEnvironment.getApplication(), Uri.parse("app://edition/rewards"))!!.single()
        val activity = Robolectric.buildActivity(EditionRewardActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentByTag(EditionRewardFragment.TAG) as EditionRewardFragment
        awaitUi { rows(fragment).isNotEmpty() }
        assertEquals(listOf("Cashback on dining  +120", "Travel bonus  +80", "Total 200 points"), rows(fragment))

        // The layout pass is needed only for the tap below: getChildAt(0) returns the switcher
        // only after the list has created its child views.
        val list = activity.findViewById<RecyclerView>(R.id.rv_edition_reward)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val switcher = list.getChildAt(0)
        val now = SystemClock.uptimeMillis()
        // A lone ACTION_UP at 10, 10 in the switcher's own coordinates lands on its left side,
        // which picks the earlier month. No ACTION_DOWN is sent before it.
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))

        awaitUi { rows(fragment).firstOrNull() == "Welcome bonus  +500" }
        assertEquals(listOf("Welcome bonus  +500", "Total 500 points"), rows(fragment))
    }
}
