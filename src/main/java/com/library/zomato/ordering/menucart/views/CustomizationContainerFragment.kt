package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.renderers.MenuRowVR
import app.menu.repository.DishSearchCartRepository
import app.menu.rv.customisation.CustomisationItemListener
import app.menu.viewmodel.CustomizationViewModel
import app.menu.viewmodel.DishSearchCartViewModel
import app.menucart.listeners.CustomizationCartObserver
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.menucart.models.CustomizationType
import com.library.zomato.ordering.menucart.rv.data.FooterData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationSmallHeaderData
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/**
 * The sheet over the menu for a dish whose customised lines the cart holds (MenuCartActivity opens
 * it): a + on the dish offers its last customisation (its line, whose + repeats it) or a new one
 * (the button: the customisation sheet); a - on a dish of several such lines lists them, each with
 * its -. Over CustomizationViewModel; it closes once the dish has left the cart.
 */
class CustomizationContainerFragment : BaseBottomSheetProviderFragment() {

    var viewModel: CustomizationViewModel? = null
    /** The dish search's cart, when the host is a dish search (it hands its DishSearchCartRepository). */
    var dishSearchCartViewModel: DishSearchCartViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_menu_customisation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val helperData = arguments?.getSerializable(HELPER_DATA) as? CustomizationHelperData ?: return dismissAllowingStateLoss()
        val type = arguments?.getSerializable(TYPE) as? CustomizationType ?: CustomizationType.Repeat
        val menuVm = ViewModelProvider(requireActivity()).get(MenuFragmentViewModelImpl::class.java)
        val vm = ViewModelProvider(this, CustomizationViewModel.CustomizationViewModelFactory(menuVm.getRepo(), helperData, menuVm.getRepo().resId, type))
            .get(CustomizationViewModel::class.java)
        viewModel = vm

        @Suppress("UNCHECKED_CAST")
        val adapter = UniversalAdapter(listOf<UniversalRenderer<*, *>>(
            MenuRowVR(MenuCustomisationSmallHeaderData::class.java, { it.title }),
            OrderLineVR(vm),
            MenuRowVR(FooterData::class.java, { null })
        ) as List<UniversalRenderer<*, *>?>)
        view.findViewById<RecyclerView>(R.id.customisation_rv).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val add = view.findViewById<Button>(R.id.customisation_add)
        vm.getTitleLiveData().observe(viewLifecycleOwner) { add.text = it }
        add.setOnClickListener { vm.onCustomiseClicked(0, null, null) }
        // Each change of the dish's lines shows in the menu's checkout bar too.
        vm.getItemsLiveData().observe(viewLifecycleOwner) {
            adapter.setItems(ArrayList(it))
            menuVm.refreshCart()
        }
        vm.openCustomisationEvent.observe(viewLifecycleOwner) { data ->
            (activity as? MenuFragment.Communicator)?.addCustomisation(data)
            dismissAllowingStateLoss()
        }
        vm.emptyCartEvent.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
        if (savedInstanceState == null) vm.trackCartAction(0)
        // Once the dish search's cart holds a dish, that restaurant's menu opens with it (CustomizationCartObserver).
        dishSearchCartViewModel = get(DishSearchCartRepository::class.java)?.let {
            ViewModelProvider(this, DishSearchCartViewModel.DishSearchCartViewModelFactory(it)).get(DishSearchCartViewModel::class.java)
        }
        dishSearchCartViewModel?.dishSearchCartData?.observe(viewLifecycleOwner, CustomizationCartObserver(this))
    }

    /** A cart line of the dish: its choices, price and count; + repeats it where customising is on, - takes one off where removal is. */
    private class OrderLineVR(private val listener: CustomisationItemListener) :
        UniversalRenderer<CartOrderItemData, RecyclerView.ViewHolder>(CartOrderItemData::class.java) {

        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cart_order, parent, false)) {}

        override fun bindView(item: CartOrderItemData, holder: RecyclerView.ViewHolder?) {
            val view = holder?.itemView ?: return
            val line = item.item
            view.findViewById<TextView>(R.id.cart_item_name).text = line.item_name
            view.findViewById<TextView>(R.id.cart_item_price).text = line.total_cost.toString()
            view.findViewById<TextView>(R.id.cart_item_quantity).text = line.quantity.toString()
            val choices = line.groups.orEmpty().flatMap { group -> group.items.orEmpty().mapNotNull { it.item_name } }
            view.findViewById<TextView>(R.id.cart_item_choices).apply {
                text = choices.joinToString(", ")
                visibility = if (choices.isEmpty()) View.GONE else View.VISIBLE
            }
            view.findViewById<View>(R.id.cart_item_plus).apply {
                visibility = if (item.isDisabledCustomisation) View.GONE else View.VISIBLE
                setOnClickListener { listener.onItemDuplicated(line, holder.adapterPosition) }
            }
            view.findViewById<View>(R.id.cart_item_minus).apply {
                visibility = if (item.isRemoveEnabled) View.VISIBLE else View.GONE
                setOnClickListener { listener.onItemRemoved(line, holder.adapterPosition) }
            }
            view.findViewById<View>(R.id.cart_item_remove).visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "CustomizationContainerFragment"
        private const val HELPER_DATA = "customization_helper_data"
        private const val TYPE = "customization_type"

        /** The sheet for the dish that [data] names: [type] Repeat (its last customisation) or Remove (its lines). */
        @JvmStatic
        fun newInstance(data: CustomizationHelperData, type: CustomizationType) = CustomizationContainerFragment().apply {
            arguments = Bundle().apply {
                putSerializable(HELPER_DATA, data)
                putSerializable(TYPE, type)
            }
        }
    }
}
