/*
 * Builds view holders for items of a horizontal list by mapping integer view types to a view
 * model, a layout binding and a holder class. One shared PromoState listener is passed to every
 * view model. Branches that need a narrower callback type safe-cast it, so a listener without that
 * interface gives those view models null. The video branch also wires control fading and player
 * events before the holder is returned. View types with no branch produce null.
 */
package restaurant.viewholder.factory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.carousel.BaseItemResCollectionVHData
import app.collection.viewholder.BaseItemResCollectionVH
import appkit.databinding.ItemResCollectionBinding
import banner.viewholder.BannerType1VH
import checkin.snippet.CheckInSnippetHelperViewHolder
import com.application.zomato.newRestaurant.viewholders.CtlViewHolder
import com.library.zomato.ordering.databinding.ItemHomeBrandItemBinding
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.VideoAllControlsType1VM
import com.zomato.ui.lib.utils.applyItemLayoutParamsByResId
import main.databinding.ItemBannerType1Binding
import main.databinding.ItemResVideoBinding
import main.databinding.ItemStatusCardResSuggestionBinding
import main.databinding.LayoutCtlBinding
import ordering.home.brand.viewholder.HomeBrandItemVH
import ordering.home.brand.viewmodel.BrandItemVMData
import restaurant.viewholders.ResEditorialReviewVideoVH
import restaurant.viewholders.ViewHolderUtils
import restaurant.viewmodel.CtlItemVM
import restaurant.viewmodel.GoldFeatureContainerSnippetVM
import restaurant.viewmodel.StatusCardVM
import restaurant.viewmodel.VideoType1VM
import snippets.generic.viewmodel.BannerType1VM
import snippets.generic.viewmodel.LocationResSnippet
import snippets.generic.viewmodel.PromotionVM
import ui.atom.recycler.ViewMarginUtils
import lib.ui.core.rv.base.ViewHolderBase
import ui.atom.recyclerview.ItemViewModel as ViewHolderData
import ui.atom.video.controls.fade.VisibilityFadeListener
import lib.common.utils.helpers.ResourceUtils
import app.ui.kit.data.rv.adapter.ViewHolderFactory as BaseViewHolderFactory
import ui.base.adapter.PromoState

/**
 * listener is a var, so a later change affects only view holders created after it.
 */
class SnippetViewHolderFactory(var listener: PromoState?) :
    BaseViewHolderFactory<HorizontalRvListItemData>() {
    /**
     * Picks a branch by viewType and returns the built holder. Types 3 and 11 to 13, and any value
     * outside 1 to 14 except those handled, return null.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase<*, out ViewHolderData<*>>? {
        var viewHolder: ViewHolderBase<*, out ViewHolderData<*>>? = null
        when (viewType) {
            // Types 1, 2 and 6 delegate inflation and binding to ViewHolderUtils.create with the
            // view model.
            1 -> viewHolder = ViewHolderUtils.create(parent, GoldFeatureContainerSnippetVM(listener))
            2 -> viewHolder = ViewHolderUtils.create(parent, PromotionVM(listener))
            4 -> {
                val viewModel = BaseItemResCollectionVHData(listener)
                // Types 4, 5 and 7 inflate without a parent, unlike 9, 10 and 14, which inflate
                // against parent without attaching.
                val binding = ItemResCollectionBinding.inflate(LayoutInflater.from(parent.context))
                binding.setViewModel(viewModel)
                viewHolder = BaseItemResCollectionVH(binding)
            }
            5 -> {
                val viewModel = BrandItemVMData(listener)
                val binding = ItemHomeBrandItemBinding.inflate(LayoutInflater.from(parent.context))
                binding.setViewModel(viewModel)
                viewHolder = HomeBrandItemVH(binding)
            }
            6 -> viewHolder = ViewHolderUtils.create(parent, LocationResSnippet(listener))
            7 -> {
                val binding = ItemStatusCardResSuggestionBinding.inflate(LayoutInflater.from(parent.context))
                binding.setViewModel(StatusCardVM(listener))
                // The holder is built from the binding and the view model already set on it, so
                // setViewModel must run first.
                viewHolder = ViewHolderBase<HorizontalRvListItemData, StatusCardVM>(binding, binding.viewModel)
            }
            8 -> {
                // Stays null if the listener does not implement VideoType1Interaction, and
                // VideoType1VM then gets null.
                val videoListener: VideoType1VM.VideoType1Interaction? =
                    listener as? VideoType1VM.VideoType1Interaction
                val binding = ItemResVideoBinding.inflate(LayoutInflater.from(parent.context))
                val viewModel = VideoType1VM(videoListener)
                val controlsViewModel: VideoAllControlsType1VM = viewModel.controlsViewModel
                val controlsViewGroup: ConstraintLayout = binding.layoutVideoControls.controlsViewGroup
                val rewindIcon: ZIconFontTextView = binding.layoutVideoControls.rewindIcon
                val forwardIcon: ZIconFontTextView = binding.layoutVideoControls.forwardIcon
                // Fades the video controls together with the seek icons
                controlsViewModel.fadeListener = VisibilityFadeListener(
                    controlsViewGroup,
                    rewindIcon,
                    forwardIcon
                )
                binding.setViewModel(viewModel)
                // Adds a top margin to the video item's root view, in pixels from
                // ResourceUtils.getDimenPixels.
                ViewMarginUtils.applyTopMargin(binding.root, ResourceUtils.getDimenPixels(2131165419))
                val videoViewHolder = ResEditorialReviewVideoVH(binding, viewModel)
                // Forwards each player container event to the holder's onPlayerEvent, which ties
                // the callback to this specific holder.
                videoViewHolder.playerContainer.setListener {
                    videoViewHolder.onPlayerEvent()
                }
                viewHolder = videoViewHolder
            }
            9 -> {
                val viewModel = BannerType1VM(listener)
                // Passing parent with attachToRoot false gives the root layout params from parent
                // without adding it. The recycler attaches it later.
                val binding = ItemBannerType1Binding.inflate(LayoutInflater.from(parent.context), parent, false)
                binding.setViewModel(viewModel)
                viewHolder = BannerType1VH(binding, viewModel)
            }
            10 -> {
                // Stays null if the listener does not implement CtlInteraction.
                val ctlListener: CtlItemVM.CtlInteraction? = listener as? CtlItemVM.CtlInteraction
                val binding = LayoutCtlBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                val viewModel = CtlItemVM(ctlListener)
                binding.setViewModel(viewModel)
                viewHolder = CtlViewHolder(binding, viewModel)
            }
            14 -> {
                // Stays null if the listener does not implement CheckInSnippetInteraction. The
                // holder is then built with null.
                val snippetInteraction: CheckInSnippetHelperViewHolder.CheckInSnippetInteraction? =
                    listener as? CheckInSnippetHelperViewHolder.CheckInSnippetInteraction
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(2131558891, parent, false)
                // Sets the inflated view's item layout params, with equal values from
                // ResourceUtils.getDimen for the margin argument and endMargin.
                view.applyItemLayoutParamsByResId(
                    2131165770,
                    2,
                    ResourceUtils.getDimen(2131166877),
                    endMargin = ResourceUtils.getDimen(2131166877)
                )
                viewHolder = CheckInSnippetHelperViewHolder(view, snippetInteraction)
            }
        }
        // Null here means the viewType matched no branch.
        return viewHolder
    }
}
