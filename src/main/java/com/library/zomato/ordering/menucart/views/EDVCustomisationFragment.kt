/*
 * Extends BaseEDVFragment: once the base hands over the dish and its helper data in onDishShown,
 * it builds a MenuCustomisationViewModel over LocationAddressActions and a
 * CustomizationDataCurator. The view model's LiveData feeds the list, the price and the add
 * button. Choice taps reach the view model through ItemSelectionListener. A refused add shows an
 * error view and a popup whose listener gets the failing group's row index. Closing the page
 * informs the view model at most once.
 */
package com.library.zomato.ordering.menucart.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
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
import app.menucart.listeners.EDVCustomisationDialogListener
import app.order.sdk.lib.menu.repo.LocationAddressActions
import app.ui.dialog.ZCustomDialog
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.PopupObject
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.rv.data.FooterData
import com.library.zomato.ordering.menucart.rv.data.cart.EDVIndexedData
import com.library.zomato.ordering.menucart.rv.data.curator.CustomizationDataCurator
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationHeaderData
import com.library.zomato.ordering.menucart.rv.data.customisation.MenuCustomisationSectionData
import com.library.zomato.ordering.menucart.viewmodels.MenuCustomisationViewModel
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.common.utils.helpers.ResourceUtils
import ui.core.selection.ItemSelectionListener

/**
 * The enlarged dish view's customisation page: the dish's groups with their rules and choices
 * (MenuCustomisationViewModel), the price with the choices made on the add button. A group whose
 * choice breaks its rule refuses the add and names itself in a popup, whose "Choose" takes the
 * list to that group (menuItemCallbacks.onSectionTapped); else the dish goes to the menu's cart.
 */
class EDVCustomisationFragment : BaseEDVFragment(), ItemSelectionListener {

    /** What the page's popups report: a group (section) tapped, with its row. */
    interface Callbacks {
        fun onSectionTapped(sectionId: String?, pos: Int)
    }

    /**
     * This is null until onDishShown sets it. It then collapses the app bar and scrolls the list
     * to the given row.
     */
    var menuItemCallbacks: Callbacks? = null
    /**
     * This is null until onDishShown runs. Until then, onSelected, onDeselected and onDismiss
     * leave no effect on any view model.
     */
    var viewModel: MenuCustomisationViewModel? = null

    override fun onDishShown(view: View, item: ZMenuItem, data: CustomizationHelperData) {
        val actions = LocationAddressActions(menuViewModel!!.getRepo(), data)
        // The provider is scoped to this fragment, so the factory runs only when no view model
        // exists yet for it.
        val vm = ViewModelProvider(this, MenuCustomisationViewModel.Factory(actions, CustomizationDataCurator()))
            .get(MenuCustomisationViewModel::class.java)
        viewModel = vm
        @Suppress("UNCHECKED_CAST")
        val adapter = UniversalAdapter(listOf<UniversalRenderer<*, *>>(
            MenuRowVR(MenuCustomisationSectionData::class.java, { listOfNotNull(it.title, it.subtitle).joinToString(" · ") }),
            ChooseOneCustomisationVR(this),
            ChooseManyCustomisationVR(this),
            MenuSeparatorVR(),
            MenuRowVR(FooterData::class.java, { null })
        ) as List<UniversalRenderer<*, *>?>)
        val rv = view.findViewById<RecyclerView>(R.id.edv_rv).apply {
            visibility = View.VISIBLE
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        menuItemCallbacks = object : Callbacks {
            override fun onSectionTapped(sectionId: String?, pos: Int) {
                view.findViewById<AppBarLayout>(R.id.appbar).setExpanded(false)
                // A negative pos, which indexOfFirst returns when no section row matches the
                // group, only collapses the app bar without scrolling.
                if (pos >= 0) rv.scrollToPosition(pos)
            }
        }
        val error = view.findViewById<View>(R.id.edv_error)
        val add = view.findViewById<Button>(R.id.edv_add)
        // The list is copied after the header rows are dropped, so adapter positions follow rows()
        // and match the index that showSectionPopup computes.
        vm.getItemsLiveData().observe(viewLifecycleOwner) { adapter.setItems(ArrayList(rows(it))) }
        vm.getSubtitleLiveData().observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.edv_price).text = it.text
            add.text = ResourceUtils.getFormattedString(R.string.edv_add, it.text)
        }
        add.setOnClickListener {
            // The quantity comes from the count LiveData, or 1 if no count has been posted. A true
            // result hides the error, refreshes the menu's cart and closes the page. False shows
            // the error view and the popup.
            if (vm.addToCart(vm.getCountLiveData().value ?: 1, null, data.source)) {
                error.visibility = View.GONE
                menuViewModel?.refreshCart()
                dismissAllowingStateLoss()
            } else {
                error.visibility = View.VISIBLE
                showSectionPopup(actions, vm)
            }
        }
    }

    /** The first group whose choice breaks its rule, in a popup that offers to go to it. */
    private fun showSectionPopup(actions: LocationAddressActions, vm: MenuCustomisationViewModel) {
        // If there is no selected item, or every group passes isGroupValid, no popup appears and
        // only the error view shows.
        val group = vm.getSelectedItem()?.groups?.firstOrNull { !actions.isGroupValid(it) } ?: return
        // The index is taken over the same filtered rows the adapter holds. For example, [header,
        // section A, choice, section B] becomes [section A, choice, section B], so a failing B
        // gives 2.
        val index = rows(vm.getItemsLiveData().value.orEmpty())
            .indexOfFirst { (it as? MenuCustomisationSectionData)?.group?.id == group.id }
        val popup = PopupObject(group.name, getString(R.string.customisation_make_choices), getString(R.string.edv_choose), getString(R.string.edv_cancel))
        ZCustomDialog.Builder(requireContext()).apply {
            title = popup.title
            message = popup.msg
            positiveButtonText = popup.btnLabel
            negativeButtonText = popup.cancelBtnLabel
            // The listener receives the row index together with the group id and the popup.
            actionListener = EDVCustomisationDialogListener(this@EDVCustomisationFragment, EDVIndexedData(index, Pair(group.id, popup)))
        }.show()
    }

    /** The page's rows: the sheet's, less its heading (the page's header shows the dish). */
    private fun rows(items: List<UniversalRvData>) = items.filter { it !is MenuCustomisationHeaderData }

    /**
     * Only CustomisationItemData items reach the view model; any other selection is ignored.
     */
    override fun onSelected(item: Any?) {
        (item as? CustomisationItemData)?.let { viewModel?.selectItem(it.item) }
    }

    override fun onDeselected(item: Any?) {
        (item as? CustomisationItemData)?.let { viewModel?.deselectItem(it.item) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The flag is set before the call, so onMenuDismissed runs at most once per view model
        // even if onDismiss fires again.
        viewModel?.takeIf { !it.isDismissed }?.let {
            it.isDismissed = true
            it.onMenuDismissed(null, false)
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "EDVCustomisationFragment"

        @JvmStatic
        fun newInstance(data: CustomizationHelperData) = EDVCustomisationFragment().apply {
            // The helper data travels in the arguments bundle, so it is restored with the fragment
            // when the fragment is recreated.
            arguments = Bundle().apply { putSerializable(HELPER_DATA, data) }
        }
    }
}
