/*
 * Creates the view holders for the location search list, choosing a layout, a view model and
 * padding for each view type. Each tappable row gets a small click listener that holds this
 * adapter and calls its nullable listener when tapped. If that listener is null, every tap does
 * nothing. The location row is the most involved case: its view model and click listener reference
 * each other, and its edit icon opens the edit/delete menu. The nested interface lists each
 * callback that the rows can fire.
 */
package location.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.library.zomato.ordering.R
import com.library.zomato.ordering.databinding.LocationItemAddAddressBinding
import com.library.zomato.ordering.databinding.LocationItemCurrentLocationBinding
import com.library.zomato.ordering.databinding.LocationItemErrorBinding
import com.library.zomato.ordering.databinding.LocationItemLocationBinding
import com.library.zomato.ordering.location.search.recyclerview.data.LocationItemData
import com.library.zomato.ordering.location.search.recyclerview.data.LocationSearchRvData
import com.zomato.ui.lib.utils.getPrimaryTextColor
import app.commons.utils.CoroutineUtils
import app.location.search.seemore.AddAddressViewModel
import app.location.search.seemore.CurrentLocationViewModel
import app.location.search.seemore.ErrorViewModel
import app.location.search.seemore.LocationViewModel
import app.location.search.seemore.SeeMoreButtonViewHolder
import ui.atom.recyclerview.ItemViewModel
import ui.atom.recyclerview.ViewHolderBase
import ui.base.adapter.BaseLocationAdapter
import ui.base.adapter.PromoState
import lib.ui.data.rv.SavedAddress
import ui.base.databinding.HeaderBinding
import ui.base.header.HeaderViewModel
import ui.base.loader.LoaderViewHolder
import lib.common.utils.helpers.ResourceUtils

/**
 * All click listeners read this field when a tap happens, not when they are created.
 */
class LocationSearchAdapter(val listener: LocationSearchListener?) :
    BaseLocationAdapter<SavedAddress>() {
    /**
     * Looks up the resource on every call; error and header rows use it as left and right padding.
     */
    fun getSidePadding(): Int {
        return ResourceUtils.getDimensionPixelOffset(R.dimen.nitro_side_padding)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderBase<*, out ItemViewModel<*>> {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        // viewType is matched against the LocationSearchRvData constants, and any other value
        // falls through to an empty row.
        when (viewType) {
            LocationSearchRvData.NO_RESULT_MSG -> {
                val viewModel = ErrorViewModel()
                val baseView = inflater.inflate(R.layout.location_item_error, parent, false)
                // Error rows get side padding and a small bottom gap but no top padding.
                baseView.setPadding(getSidePadding(), 0,
                    getSidePadding(),
                    ResourceUtils.getDimensionPixelOffset(R.dimen.padding_bit_small)
                )
                val binding = LocationItemErrorBinding.bind(baseView).apply { setData(viewModel) }
                return ViewHolderBase(binding, viewModel)
            }
            LocationSearchRvData.CURRENT_LOCATION -> {
                val clickListener = CurrentLocationClickListener(this)
                val viewModel = CurrentLocationViewModel(clickListener)
                val baseView: View =
                    inflater.inflate(R.layout.location_item_current_location, parent, false)
                val binding = LocationItemCurrentLocationBinding.bind(baseView).apply { setViewmodel(viewModel) }
                return ViewHolderBase(binding, viewModel)
            }
            LocationSearchRvData.ADD_ADDRESS -> {
                val clickListener = AddAddressClickListener(this)
                val viewModel = AddAddressViewModel(clickListener)
                val baseView: View = inflater.inflate(R.layout.location_item_add_address, parent, false)
                val binding = LocationItemAddAddressBinding.bind(baseView).apply { setViewmodel(viewModel) }
                return ViewHolderBase(binding, viewModel)
            }
            LocationSearchRvData.SECTION_HEADER -> {
                val viewModel = HeaderViewModel<Any>()
                val baseView: View = inflater.inflate(R.layout.item_header_layout, parent, false)
                // Header rows get side padding and a top gap but no bottom padding.
                baseView.setPadding(getSidePadding(),
                    ResourceUtils.getDimensionPixelSize(R.dimen.nitro_padding_8),
                    getSidePadding(), 0
                )
                val binding = HeaderBinding.bind(baseView).apply {
                    title.setTextViewType(25)
                    title.setTextColor(context.getPrimaryTextColor())
                    setViewModel(viewModel)
                }
                return ViewHolderBase(binding, viewModel)
            }
            LocationSearchRvData.LOCATION_ITEM -> {
                val binding = LocationItemLocationBinding.bind(
                    inflater.inflate(
                        R.layout.location_item_location,
                        parent,
                        false
                    )
                )
                // The view model is created first because its click listener needs a reference to
                // it.
                val viewModel = LocationViewModel()
                viewModel.clickListener = LocationClickListener(this, viewModel)
                viewModel.notifyPropertyChanged(427)
                binding.viewmodel = viewModel
                val viewHolder = ViewHolderBase(binding, viewModel)
                // The holder is created with a fresh view model, so the address kind is decided
                // from whatever data that model starts with.
                val address = viewModel.data?.zomatoLocation
                // A null location counts as an address, and so does any nonzero address id; only
                // an address id of 0 marks a saved location. For example, id 0 gives false and id
                // 5 gives true.
                val isAddress = address == null || address.addressId != 0
                val accessibilityId =
                    if (isAddress) R.string.accessibility_location_address_action else R.string.accessibility_location_saved_action
                val iconFont = binding.edit
                // The edit icon's accessibility text names the action that matches the same
                // address-or-location choice.
                CoroutineUtils.setAccessibilityText(iconFont, ResourceUtils.getString(accessibilityId))
                // The parent is passed so the delete dialog can be built from the parent's
                // context.
                binding.edit.setOnClickListener(
                    LocationMenuClickListener(
                        this,
                        binding,
                        viewModel,
                        parent,
                        isAddress
                    )
                )
                return viewHolder
            }
            LocationSearchRvData.LOADER -> return LoaderViewHolder(parent.context, 1)
            LocationSearchRvData.SEE_MORE -> {
                val container: View = inflater.inflate(R.layout.location_see_more_button_layout,
                    parent, false
                )
                // The see-more row has no view model; the whole container takes the tap.
                container.setOnClickListener(SeeMoreClickListener(this))
                // The button holder fills the view model slot here.
                return ViewHolderBase(container, SeeMoreButtonViewHolder(container))
            }
            else -> {
                // An unknown view type gets a blank View with no view model, so it shows as an
                // empty row.
                return ViewHolderBase(android.view.View(parent.context), null)
            }
        }
    }

    /**
     * Edit and delete pass the row's data, and a location tap also passes that item's identifier
     * as the tag.
     */
    interface LocationSearchListener : PromoState {
        fun onDeleteLocationClicked(data: LocationItemData)
        fun onAddAddressClicked()
        fun onCurrentLocationClicked()
        fun onEditLocationClicked(data: LocationItemData)
        fun onLocationClicked(data: LocationItemData, locationTag: String)
        fun onSeeMoreClicked()
    }
}
