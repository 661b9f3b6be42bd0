/*
 * Shows a dish's customisation choices in a bottom sheet and turns a tap on the add button into a
 * cart add. onViewCreated reads the serialized helper data from the arguments and takes the
 * repository from the activity-scoped menu view model, then builds a fragment-scoped customisation
 * view model from both. The choose-one and choose-many rows report taps through onSelected and
 * onDeselected, which feed that view model. Its live data then redraws the rows, the title and the
 * add button's label. The sheet must be created through newInstance, because without that argument
 * it closes itself at once.
 */
package com.library.zomato.ordering.menucart.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.renderers.ChooseManyCustomisationVR
import app.menu.renderers.ChooseOneCustomisationVR
import app.menu.renderers.MenuRowVR
import app.menu.renderers.MenuSeparatorVR
import app.menucart.customisation.CustomisationItemData
import app.order.sdk.lib.menu.repo.LocationAddressActions
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.menucart.rv.data.FooterData
import com.library.zomato.ordering.menucart.rv.data.curator.CustomizationDataCurator
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationHeaderData
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationSectionData
import com.library.zomato.ordering.menucart.viewmodels.MenuCustomisationViewModel
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import com.zomato.ui.lib.organisms.snippets.video.baseViewModels.PlaybackInfo
import com.zomato.ui.lib.organisms.snippets.video.data.BaseVideoData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import lib.common.utils.helpers.ResourceUtils
import ui.core.selection.ItemSelectionListener

/**
 * A dish's customisation sheet over the menu (MenuCartActivity opens it for the menu's
 * customisation event): its groups' choices with their prices, the dish's price with the choices
 * made on the add button; a group whose choice breaks its rule refuses the add, else the dish goes
 * to the menu's cart and the sheet closes.
 */
class MenuCustomizationFragment : BaseBottomSheetProviderFragment(), ItemSelectionListener {

    /** The host's part: a dish's video opened full screen. */
    interface InteractionListener {
        /**
         * The activity is handed to the view model as this listener only when it implements the
         * interface; otherwise the listener is null.
         */
        fun onVideoFullScreenClicked(data: BaseVideoData, playbackInfo: PlaybackInfo)
    }

    /**
     * Set in onViewCreated and null before that, so the selection and dismiss callbacks do nothing
     * until the view exists.
     */
    var viewModel: MenuCustomisationViewModel? = null
    /**
     * The activity-scoped menu view model, kept so that a successful add can refresh the menu's
     * cart.
     */
    private var menuViewModel: MenuFragmentViewModelImpl? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_menu_customisation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If HELPER_DATA is missing or holds another type, the sheet closes instead of showing an
        // empty list. dismissAllowingStateLoss returns Unit, so this line also leaves
        // onViewCreated.
        val helperData = arguments?.getSerializable(HELPER_DATA) as? CustomizationHelperData ?: return dismissAllowingStateLoss()
        // The menu's view model, as the menu page made it for the host.
        val menuVm = ViewModelProvider(requireActivity()).get(MenuFragmentViewModelImpl::class.java).also { menuViewModel = it }
        // This view model is scoped to the fragment. The factory runs only when no instance exists
        // yet, so a recreated view reuses the first view model with its original helper data.
        val vm = ViewModelProvider(this, MenuCustomisationViewModel.Factory(
            LocationAddressActions(menuVm.getRepo(), helperData), CustomizationDataCurator()
        )).get(MenuCustomisationViewModel::class.java)
        viewModel = vm
        // A safe cast: a host that does not implement InteractionListener leaves this null rather
        // than failing.
        vm.customizationListener = activity as? InteractionListener

        // The unchecked cast only widens the element type to nullable, which is the type the
        // adapter's constructor takes.
        @Suppress("UNCHECKED_CAST")
        val adapter = UniversalAdapter(listOf<UniversalRenderer<*, *>>(
            MenuRowVR(MenuCustomisationHeaderData::class.java, { it.subtitle?.text }),
            MenuRowVR(MenuCustomisationSectionData::class.java, { listOfNotNull(it.title, it.subtitle).joinToString(" · ") }),
            ChooseOneCustomisationVR(this),
            ChooseManyCustomisationVR(this),
            MenuSeparatorVR(),
            MenuRowVR(FooterData::class.java, { null })
        ) as List<UniversalRenderer<*, *>?>)
        view.findViewById<RecyclerView>(R.id.customisation_rv).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val title = view.findViewById<TextView>(R.id.customisation_title)
        val error = view.findViewById<View>(R.id.customisation_error)
        val add = view.findViewById<Button>(R.id.customisation_add)
        // The adapter gets its own ArrayList copy of each emitted list.
        vm.getItemsLiveData().observe(viewLifecycleOwner) { adapter.setItems(ArrayList(it)) }
        vm.getTitleLiveData().observe(viewLifecycleOwner) { title.text = it.text }
        // The subtitle's text fills the add button's label through the format string
        // R.string.customisation_add_item.
        vm.getSubtitleLiveData().observe(viewLifecycleOwner) { add.text = ResourceUtils.getFormattedString(R.string.customisation_add_item, it.text) }
        add.setOnClickListener {
            // The count defaults to 1 while the view model has published none. When addToCart
            // returns false, the error view is shown and the sheet stays open.
            if (vm.addToCart(vm.getCountLiveData().value ?: 1, null, helperData.source)) {
                error.visibility = View.GONE
                // The menu's cart is refreshed before the sheet closes, while menuViewModel is
                // still reachable.
                menuViewModel?.refreshCart()
                dismissAllowingStateLoss()
            } else {
                error.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Anything other than CustomisationItemData is ignored; the view model selects the wrapped
     * item, not the row data itself.
     */
    override fun onSelected(item: Any?) {
        (item as? CustomisationItemData)?.let { viewModel?.selectItem(it.item) }
    }

    override fun onDeselected(item: Any?) {
        (item as? CustomisationItemData)?.let { viewModel?.deselectItem(it.item) }
    }

    /**
     * isDismissed is set before onMenuDismissed runs, so a second onDismiss on the same view model
     * does not repeat the call.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel?.takeIf { !it.isDismissed }?.let {
            it.isDismissed = true
            it.onMenuDismissed(null, false)
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "MenuCustomizationFragment"
        private const val HELPER_DATA = "customization_helper_data"

        /**
         * This is the only place the helper data is put into the arguments, and it must be
         * Serializable for putSerializable.
         */
        @JvmStatic
        fun newInstance(data: CustomizationHelperData) = MenuCustomizationFragment().apply {
            arguments = Bundle().apply { putSerializable(HELPER_DATA, data) }
        }
    }
}
