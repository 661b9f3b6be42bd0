package restaurant.viewmodel

import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.VideoAllControlsType1VM
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import uikit.core.lib.base.organisms.snippets.video.controls.interaction.CarouselVideoInteraction

/** A video snippet of the restaurant page's list (type 8): its title, and its video through the controls' view model. */
class VideoType1VM(val listener: VideoType1Interaction?) : SnippetItemVM() {
    val controlsViewModel = VideoAllControlsType1VM(listener)

    override fun setItem(item: HorizontalRvListItemData?) {
        controlsViewModel.setItem(item?.videoUrl?.let { BaseVideoData(it) })
        super.setItem(item)
    }

    /** Where the video's events (its end, full screen) go. */
    interface VideoType1Interaction : CarouselVideoInteraction
}
