package restaurant.viewholders

import android.view.View
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import lib.ui.core.rv.base.ViewHolderBase
import main.databinding.ItemResVideoBinding
import restaurant.viewmodel.VideoType1VM

/** A video snippet's row (type 8): a tap on the player shows or hides the video's controls. */
class ResEditorialReviewVideoVH(binding: ItemResVideoBinding, viewModel: VideoType1VM) :
    ViewHolderBase<HorizontalRvListItemData, VideoType1VM>(binding, viewModel) {

    val playerContainer = PlayerContainer(binding.playerContainer)

    fun onPlayerEvent() {
        val controls = viewModel?.controlsViewModel ?: return
        controls.controlsVisible = !controls.controlsVisible
        controls.fadeListener?.fadeTo(if (controls.controlsVisible) 1f else 0f)
    }

    /** The view the video plays in: its taps are the player's events. */
    class PlayerContainer(val view: View) {
        fun setListener(listener: () -> Unit) = view.setOnClickListener { listener() }
    }
}
