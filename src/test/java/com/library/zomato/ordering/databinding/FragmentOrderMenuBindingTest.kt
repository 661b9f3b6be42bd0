/*
 * Checks the generated data-binding classes for the order menu fragment and the mapper that picks
 * a binding class from a layout id and the root view's tag. The first test inflates the binding in
 * a themed context, sets a MenuViewModelBridge whose callbacks are empty, and idles the main
 * looper so pending bindings run before the views are read. The second test hands
 * DataBinderMapperImpl roots tagged by hand to see which combinations give a binding, null or an
 * exception.
 */
package com.library.zomato.ordering.databinding

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.order.ui.menu.viewmodel.MenuViewModelBridge
import com.library.zomato.ordering.DataBinderMapperImpl
import com.library.zomato.ordering.R
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction

@RunWith(RobolectricTestRunner::class)
class FragmentOrderMenuBindingTest {

    /**
     * Inflating under AppTheme lets theme attributes in the layout resolve as they do in the app.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.application.zomato.R.style.AppTheme)

    /**
     * All callbacks are empty; the test only checks that this exact instance reaches the photo
     * container's binding.
     */
    private val bridge = object : MenuViewModelBridge {
        override fun getCarouselVideoInteraction() = object : CarouselVideoInteraction {
            override fun videoPlaybackEnded() {}
            override fun onFullScreenClicked(item: BaseVideoData, playbackInfo: PlaybackInfo) {}
        }
        override fun onCurrentItemChanged(position: Int) {}
        override fun onPhotoClicked(bundle: Bundle) {}
        override fun onSeeAllPhotos() {}
    }

    @Test
    fun menuInflatedThroughTheMapperBindsItsViewModelAndToolbarTitle() {
        val binding = FragmentOrderMenuBinding.inflate(LayoutInflater.from(context))
        // inflate goes through the mapper, so the object returned is the generated Impl class for
        // this layout.
        assertTrue(binding is FragmentOrderMenuBindingImpl)
        binding.setViewmodel(bridge)
        binding.toolbarLayout.setTitle("Spice Route")
        // Data binding applies values on a later frame; idling the looper runs that pass so the
        // title and child view model are set before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Spice Route", binding.toolbarLayout.toolbarTitle.text.toString())
        assertSame(bridge, binding.containerPhotos.viewmodel)
        assertEquals(context.resources.getDimension(R.dimen.corner_radius_small),
            (binding.filterCount.background as GradientDrawable).cornerRadius)
        // After the looper has idled, no bindings are left pending.
        assertFalse(binding.hasPendingBindings())

        binding.toolbarLayout.setTitle("Menu")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Menu", binding.toolbarLayout.toolbarTitle.text.toString())
        // setVariable returns false for a variable id the toolbar binding doesn't use, while the
        // menu binding accepts the same id with a null value and returns true.
        assertFalse(binding.toolbarLayout.setVariable(825, "Menu"))
        assertTrue(binding.setVariable(825, null))
    }

    @Test
    fun mapperMatchesLayoutIdsAndRootTags() {
        val mapper = DataBinderMapperImpl()
        // Root views carry tags such as "layout/fragment_menu_0", which the mapper reads to choose
        // between layout variants.
        fun root(tag: String?) = FrameLayout(context).apply { this.tag = tag }

        // Layout id 0 matches no layout, so the result is null whatever the tag.
        assertNull(mapper.getDataBinder(null, root("layout/fragment_menu_0"), 0))
        // A layout-land tag selects the landscape implementation of the same layout.
        assertTrue(mapper.getDataBinder(null, root("layout-land/fragment_full_screen_video_0"), R.layout.fragment_full_screen_video) is FragmentFullScreenVideoBindingLandImpl)
        // A tag naming a different layout from the id requested is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, root("layout/fragment_menu_0"), R.layout.fragment_full_screen_video) }
        // A root with no tag raises a RuntimeException.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, root(null), R.layout.fragment_menu) }
        // An empty array of roots gives null rather than an exception.
        assertNull(mapper.getDataBinder(null, emptyArray(), R.layout.fragment_menu))
        assertEquals(R.layout.fragment_order_menu, mapper.getLayoutId("layout/fragment_order_menu_0"))
        // getLayoutId turns a tag back into a layout id and returns 0 for an unknown tag or null.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
        assertEquals(0, mapper.getLayoutId(null))
    }
}
