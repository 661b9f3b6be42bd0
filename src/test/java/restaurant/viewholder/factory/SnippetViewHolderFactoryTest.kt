/*
 * Robolectric tests of SnippetViewHolderFactory, which turns a snippet row type into a view holder
 * for a horizontal RecyclerView. The first test opens restaurant 101 through BradalorNavigatorTest
 * under a BackendRule, brings each of the ten adapter positions into view in turn, and records the
 * holder class and title text of each. The other tests call createViewHolder directly on a bare
 * horizontal parent. They share one listener that implements PromoState plus the CTL, video and
 * check-in interactions, so the tests can show that a row keeps the listener only when it
 * implements that row's interaction.
 */
package restaurant.viewholder.factory

import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bradalor.navigation.BradalorNavigatorTest
import backend.BackendRule
import checkin.snippet.CheckInSnippetHelperViewHolder
import com.application.zomato.R
import com.application.zomato.newRestaurant.viewholders.CtlViewHolder
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import lib.ui.core.rv.base.ViewHolderBase
import main.databinding.ItemResVideoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import restaurant.viewholders.ResEditorialReviewVideoVH
import restaurant.viewmodel.CtlItemVM
import restaurant.viewmodel.VideoType1VM
import snippets.generic.viewmodel.PromotionVM
import ui.base.adapter.PromoState

@RunWith(RobolectricTestRunner::class)
class SnippetViewHolderFactoryTest {

    /**
     * The get: target puts the JUnit annotation on the property's getter, which is where JUnit
     * looks for a rule in Kotlin.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * The views are inflated under a MaterialComponents theme, because Material widgets fail to
     * inflate without one.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
    /**
     * createViewHolder receives this RecyclerView as the parent, so the layout params that the
     * later margin checks read come from inflating against it.
     */
    private val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }

    /**
     * Only the two video callbacks are overridden, so every other member of these four interfaces
     * must already have a default body.
     */
    private val listener = object : PromoState, CtlItemVM.CtlInteraction, VideoType1VM.VideoType1Interaction,
        CheckInSnippetHelperViewHolder.CheckInSnippetInteraction {
        override fun videoPlaybackEnded() {}
        override fun onFullScreenClicked(item: BaseVideoData, playbackInfo: PlaybackInfo) {}
    }

    @Test
    fun theRestaurantPageShowsItsSnippetsEachInTheRowItsTypeMakes() {
        val page = BradalorNavigatorTest.openRestaurantPage(101)
        val strip = page.findViewById<RecyclerView>(R.id.restaurant_page_snippets)
        // The strip is read only once its adapter reports all ten snippets.
        awaitUi { strip.adapter?.itemCount == 10 }

        val shown = (0 until 10).map { position ->
            strip.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val holder = strip.findViewHolderForAdapterPosition(position)!!
            // The runtime simple name is recorded, so the rows built by the generic holder all
            // appear as ViewHolderBase.
            holder.javaClass.simpleName to holder.itemView.findViewById<TextView>(R.id.snippet_title).text.toString()
        }
        // This fixes both the order of the snippets and the holder class for each row: four of the
        // ten rows use the generic ViewHolderBase, and each of the other six has its own class.
        assertEquals(listOf(
            "ViewHolderBase" to "Gold benefits", "ViewHolderBase" to "20% off",
            "BaseItemResCollectionVH" to "Trending this week", "HomeBrandItemVH" to "Biryani House Express",
            "ViewHolderBase" to "Biryani House", "ViewHolderBase" to "Open now",
            "ResEditorialReviewVideoVH" to "Inside the kitchen", "BannerType1VH" to "Weekend brunch",
            "CtlViewHolder" to "Chef's special", "CheckInSnippetHelperViewHolder" to "Check in here"), shown)
        // Position 5 is scrolled back into view before its subtitle is read, because it may have
        // been recycled while the later rows were being shown.
        strip.scrollToPosition(5)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Closes at 11:30 PM",
            strip.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<TextView>(R.id.snippet_subtitle).text.toString())
    }

    @Test
    fun typesWithoutABranchMakeNoHolder() {
        // Each of these types gives null instead of throwing, and the message names the type that
        // failed.
        for (type in listOf(0, 3, 11, 12, 13, 15)) assertNull("type $type", SnippetViewHolderFactory(listener).createViewHolder(parent, type))
    }

    @Test
    fun eachRowTakesTheListenerOnlyWhenItImplementsThatRowsInteraction() {
        val plain = object : PromoState {}
        // Types 10, 8 and 14 build the CTL, video and check-in holders. Each helper reads the
        // listener from the place where that row keeps it.
        fun ctl(l: PromoState) = (SnippetViewHolderFactory(l).createViewHolder(parent, 10) as CtlViewHolder).viewModel!!.listener
        fun video(l: PromoState) = (SnippetViewHolderFactory(l).createViewHolder(parent, 8) as ResEditorialReviewVideoVH).viewModel!!
        fun checkIn(l: PromoState) = (SnippetViewHolderFactory(l).createViewHolder(parent, 14) as CheckInSnippetHelperViewHolder).interaction

        assertSame(listener, ctl(listener))
        // The video row passes the listener on to its controls view model as eventListener.
        assertSame(listener, video(listener).controlsViewModel.eventListener)
        assertSame(listener, checkIn(listener))
        // A listener that implements only PromoState is dropped by these three rows, which leaves
        // null rather than failing a cast.
        assertNull(ctl(plain))
        assertNull(video(plain).listener)
        assertNull(checkIn(plain))
        // Rows that take any listener get it uncast.
        assertSame(plain, ((SnippetViewHolderFactory(plain).createViewHolder(parent, 2) as ViewHolderBase<*, *>).viewModel as PromotionVM).listener)
    }

    @Test
    fun aVideoRowPlaysItsItemsVideoAndATapOnThePlayerHidesAndShowsItsControls() {
        val holder = SnippetViewHolderFactory(listener).createViewHolder(parent, 8) as ResEditorialReviewVideoVH
        // The bind uses row type 8 with a local video URL, and the other fields of
        // HorizontalRvListItemData keep their defaults.
        holder.bind(HorizontalRvListItemData(8, "Inside the kitchen", videoUrl = "http://127.0.0.1/kitchen.mp4"))
        // The binding is cast to the generated ItemResVideoBinding so the test can reach the
        // included video-controls layout.
        val controls = (holder.binding as ItemResVideoBinding).layoutVideoControls

        assertEquals("http://127.0.0.1/kitchen.mp4", holder.viewModel!!.controlsViewModel.videoData?.url)
        // Binding also sets the row's top margin from res_video_top_margin.
        assertEquals(context.resources.getDimensionPixelSize(R.dimen.res_video_top_margin),
            (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        // The first click on the player view hides the controls, with the group invisible and the
        // rewind icon at alpha 0. The second click shows them again at full alpha.
        holder.playerContainer.view.performClick()
        assertEquals(View.INVISIBLE, controls.controlsViewGroup.visibility)
        assertEquals(0f, controls.rewindIcon.alpha)
        holder.playerContainer.view.performClick()
        assertEquals(View.VISIBLE, controls.forwardIcon.visibility)
        assertEquals(1f, controls.controlsViewGroup.alpha)
    }

    @Test
    fun theCheckInRowIsInsetEquallyOnBothSides() {
        val holder = SnippetViewHolderFactory(listener).createViewHolder(parent, 14)!!
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        val margin = context.resources.getDimensionPixelSize(R.dimen.sushi_spacing_page_side)
        // Comparing the margins as a pair reports both of them in one failure message.
        assertEquals(margin to margin, params.leftMargin to params.rightMargin)
    }
}
