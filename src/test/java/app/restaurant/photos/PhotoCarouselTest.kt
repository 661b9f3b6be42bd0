/*
 * Binds PhotoCarouselViewModel to a ViewPager the way a screen would: the model's adapter and
 * pageChangeListener are wired to the pager. Screen implements MenuViewModelBridge and records
 * page changes, photo taps and full-screen video requests. showCarousel gives the model a
 * HeaderData2 for restaurant 101 that claims five entries but carries only a video and one photo.
 * The remaining photos are filled from the BackendRule backend as the pager moves. The last test
 * binds a FeedMerchantEventItem by itself and checks its share callback.
 */
package app.restaurant.photos

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.order.ui.menu.viewmodel.MenuViewModelBridge
import app.ui.common.header.CarouselItem
import app.ui.common.header.HeaderData2
import backend.BackendRule
import com.application.zomato.R
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.zomato.restaurantkit.newRestaurant.models.FeedMerchantEventData
import com.zomato.restaurantkit.newRestaurant.models.ZEvent
import com.zomato.ui.lib.data.video.NetworkVideoData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.zdatakit.restaurantModals.MerchantPost
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction

/** A restaurant header's photo carousel (PhotoCarouselViewModel over the menu header's HeaderData2) in a pager, as its screen binds it. */
@RunWith(RobolectricTestRunner::class)
class PhotoCarouselTest {

    @get:Rule
    val backend = BackendRule()

    /** The screen's side: what the carousel tells it. */
    private class Screen : MenuViewModelBridge {
        val photoTaps = ArrayList<Bundle>()
        val fullScreenVideos = ArrayList<BaseVideoData>()
        // Stays -1 until the pager reports a page change through onCurrentItemChanged.
        var page = -1
        // Returns a new interaction on each call; only full-screen requests are recorded.
        override fun getCarouselVideoInteraction() = object : CarouselVideoInteraction {
            override fun videoPlaybackEnded() {}
            override fun onFullScreenClicked(item: BaseVideoData, playbackInfo: PlaybackInfo) { fullScreenVideos.add(item) }
        }
        override fun onCurrentItemChanged(position: Int) { page = position }
        override fun onPhotoClicked(bundle: Bundle) { photoTaps.add(bundle) }
        override fun onSeeAllPhotos() {}
    }

    private val screen = Screen()

    /** Restaurant 101's header with five photos, of which a video and the first photo came with it. */
    private fun showCarousel(): Pair<PhotoCarouselViewModel, ViewPager> {
        val first = ZPhotoDetails().apply { id = "rp1"; url = "http://127.0.0.1:1/rp1.jpg" }
        val items = listOf(CarouselItem("media", NetworkVideoData("http://127.0.0.1:1/tour.mp4", "http://127.0.0.1:1/tour.jpg")),
            CarouselItem("clickable_photo", null, first))
        // Among the positional arguments are restaurant 101, the name, the count of 5, and the two
        // carousel items.
        val header = HeaderData2(101, "Biryani House", 5, "all", items, "", 300, true, 0, true, true, 0, true, "", false, null, false, null)
        // The header is set before the adapter is attached, so the pager's first count already
        // reflects it.
        val model = PhotoCarouselViewModel(screen).apply { setItem(header) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        pager.adapter = model.adapter
        // The listener is added after the adapter, so the later currentItem change reaches the
        // model.
        pager.addOnPageChangeListener(model.pageChangeListener)
        // Idling the main looper lets the pager lay out its first pages before the caller reads
        // pager.childCount.
        shadowOf(Looper.getMainLooper()).idle()
        return model to pager
    }

    @Test
    fun theHeadersVideoAndPhotosArePagedAndTheRestFetchedAsYouPage() {
        val (model, pager) = showCarousel()
        // The count comes from the header's 5, not from the two items supplied.
        assertEquals(5, pager.adapter!!.count)
        assertFalse(model.hasPrevious)
        assertTrue(model.hasNext)
        val adapter = model.adapter

        // Moving to page 2 is what triggers the fetch of the missing photos.
        pager.currentItem = 2
        // Waits until all five items exist and every non-video item has a URL.
        awaitUi { adapter.items.size == 5 && adapter.items.all { it.type == "media" || it.photoData?.url != null } }

        // The video has no photoData; rp1 came with the header and rp2 to rp4 were fetched.
        assertEquals(listOf(null, "rp1", "rp2", "rp3", "rp4"), adapter.items.map { it.photoData?.id })
        assertTrue(adapter.items[2].photoData!!.url!!.endsWith("/photos/101/hall.jpg"))
        assertEquals(2, screen.page)
        assertTrue(model.hasPrevious && model.hasNext)
    }

    @Test
    fun aPhotoTapOpensTheFullViewAtThatPhotoAndAVideoTapPlaysItFullScreen() {
        val (_, pager) = showCarousel()
        // At page 0 the pager holds only the current page and its neighbour, here the video and
        // the first photo.
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) }
        val videoPage = pages.first { it.findViewById<View>(R.id.item_restaurant_page_video_view_button) != null }
        val photoPage = pages.first { it !== videoPage }

        photoPage.findViewById<View>(R.id.item_restaurant_page_image_view).performClick()
        val tap = screen.photoTaps.single()
        assertEquals(listOf("rp1"), tap.getSerializable("photo_id_array"))
        // Position 0 is the photo's index in photo_id_array, even though it is the pager's second
        // page.
        assertEquals(0, tap.getInt("position"))
        assertEquals(101, tap.getInt("res_id"))
        // The total comes from the header's count, not from the one id sent.
        assertEquals(5, tap.getInt("total_photo_count"))

        videoPage.findViewById<View>(R.id.item_restaurant_page_video_view_button).performClick()
        assertEquals("http://127.0.0.1:1/tour.mp4", screen.fullScreenVideos.single().url)
    }

    @Test
    fun aRestaurantsEventPostIsSharedWithItsEvent() {
        val shared = ArrayList<MerchantPost>()
        val listener = object : FeedMerchantEventItem.FeedMerchantEventListener {
            override fun onItemClicked(data: app.kit.restaurant.ui.data.RestaurantRvData?) {}
            override fun onItemChanged(i: Int, universalRvData: com.zomato.ui.lib.utils.rv.data.UniversalRvData?, z: Boolean) {}
            override fun onItemInserted(i: Int, universalRvData: com.zomato.ui.lib.utils.rv.data.UniversalRvData?) {}
            override fun onPostClicked(merchantPost: MerchantPost?) { shared.add(merchantPost!!) }
        }
        val event = ZEvent("Live ghazal night", "Fri, 8 PM")
        val item = FeedMerchantEventItem(listener)
        // showShare is set so the item takes a share click.
        item.setItem(FeedMerchantEventData(event).apply { showShare = true })

        assertEquals("Live ghazal night", item.title)
        assertEquals("Fri, 8 PM", item.subtitle)
        assertEquals(View.VISIBLE, item.itemId)
        // The listener is called with a null view, so it must not rely on the clicked view.
        item.shareClickListener.onClick(null)
        // The listener receives the very ZEvent that was bound, not a copy.
        assertSame(event, shared.single())
    }
}
