package com.library.zomato.ordering.order.address.v2.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.address.adapter.renderers.AddressFieldRvItem
import app.address.adapter.renderers.AddressTagFieldRvItem
import app.address.adapter.renderers.LocationHeaderV2RvItem
import app.address.ui.AddressTagFieldItem
import app.address.ui.AddressViewModel
import app.address.ui.SaveAddressViewModel
import app.address.ui2.SaveAddressAlertListener
import app.address.ui2.SaveAddressClickListener
import app.address.ui2.SaveAddressDismissObserver
import app.address.ui2.SaveAddressResultObserver
import app.address.ui2.SaveAddressScrollObserver
import app.address.ui2.SaveAddressSearchObserver
import app.address.ui2.SaveAddressWidthObserver
import app.ui.dialog.ZCustomDialog
import com.library.zomato.ordering.databinding.LayoutSaveAddressBinding
import com.library.zomato.ordering.location.search.LocationSearchActivityStarterConfig
import com.library.zomato.ordering.location.search.ui.LocationSearchActivity
import com.library.zomato.ordering.order.address.v2.AddressResultModel
import com.library.zomato.ordering.order.address.v2.models.AddressTag
import com.library.zomato.ordering.order.address.v2.repo.SaveAddressRepo
import com.library.zomato.ordering.searchv14.renderers.SeparatorRenderer
import com.zomato.ui.lib.data.action.AlertActionData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import lib.order.core.ordering.location.LocationStore

/**
 * The save-address page of the location search screen ("Add address"): the place, the form's
 * fields and the name to save it under, driven by [AddressViewModel] over [SaveAddressRepo]. The
 * saved address goes to the screen's shared state ([Communicator.onAddressResult]); leaving with
 * unsaved text asks first (the host's back press, [askBeforeLeaving]).
 */
class SaveAddressFragment : Fragment() {

    /** The search screen's shared state as this page reads and writes it. */
    interface Communicator {
        fun onAddressResult(address: AddressResultModel)
        fun setBottomSheetVisible(animated: Boolean)
        fun getBottomSheetVisibleLiveData(): LiveData<Boolean>
    }

    /** What the page asks of its screen: to close it, to search another place; and where the saved address goes. */
    class PageViewModel(private val fragment: SaveAddressFragment, val addressResultListener: Communicator) {
        fun dismissPage() {
            (fragment.activity as? LocationSearchActivity)?.closeSaveAddress()
        }

        fun openSearch(config: LocationSearchActivityStarterConfig) {
            fragment.activity?.let { LocationStore.store.openSearch(it, config) }
        }
    }

    lateinit var binding: LayoutSaveAddressBinding
    lateinit var repo: SaveAddressRepo
    /** The form's state. */
    lateinit var viewmodel: SaveAddressViewModel
    /** The page's part in the screen. */
    lateinit var viewModel: PageViewModel
    /** Whether the page shows as a bottom sheet (narrower than the screen). */
    var bottomSheetShown: Boolean? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutSaveAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initModel = arguments?.getSerializable(ConfirmLocationFragment.INIT_MODEL) as? ConfirmLocationFragment.InitModel
            ?: ConfirmLocationFragment.InitModel()
        val form = ViewModelProvider(this, AddressViewModel.AddressViewModelFactory(SaveAddressRepo(initModel))).get(AddressViewModel::class.java)
        // The repo the kept view model drives (a view made again finds the first one).
        repo = form.repository as SaveAddressRepo
        viewmodel = form
        val shared = (activity as LocationSearchActivity).viewModel
        viewModel = PageViewModel(this, shared)
        val tagInteraction = object : AddressTagFieldItem.AddressTagFieldInteraction {
            override fun onAliasChanged(text: String) = form.onAliasChanged(text)
            override fun onTagSelected(tag: AddressTag, isUserAction: Boolean) = form.onTagSelected(tag, isUserAction)
            override fun onTagValueChanged(tag: AddressTag, value: String) = form.onTagValueChanged(tag, value)
            override fun hideLoader() = form.hideLoader()
        }
        val owner = viewLifecycleOwner
        val adapter = UniversalAdapter(listOf(SeparatorRenderer(), LocationHeaderV2RvItem(form, owner),
            AddressFieldRvItem(form), AddressTagFieldRvItem(tagInteraction, owner)))
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        adapter.setItems(form.buildItems())
        binding.title.text = form.toolbarTitle.value
        binding.saveButton.setOnClickListener { form.toggleSave() }
        binding.closeButton.setOnClickListener(SaveAddressClickListener(this))
        form.attribution.observe(owner) { binding.error.text = it }
        form.progressVisible.observe(owner) { binding.saveButton.isEnabled = !it }
        form.addressResultEvent.observe(owner, SaveAddressResultObserver<Any>(this))
        form.locationSearchEvent.observe(owner, SaveAddressSearchObserver<Any>(this))
        form.selectedIndex.observe(owner, SaveAddressScrollObserver<Any>(this))
        repo.missingFieldIndex.observe(owner, SaveAddressScrollObserver<Any>(this))
        form.editLocationEvent.observe(owner, SaveAddressDismissObserver<Any>(this))
        form.actionItems.observe(owner) { event ->
            (event.getContentIfNotHandled()?.actionData as? AlertActionData)?.let { showAlert(it) }
        }
        shared.getBottomSheetVisibleLiveData().observe(owner, SaveAddressWidthObserver<Any>(this))
    }

    /** Asks whether to leave when the form holds unsaved text; false when there is nothing to ask. */
    fun askBeforeLeaving(): Boolean = repo.askBeforeLeaving()

    /** The alert's primary button takes its negative action (leave), the other its positive one (save). */
    private fun showAlert(data: AlertActionData) {
        ZCustomDialog.Builder(requireContext()).apply {
            title = data.title
            message = data.message
            positiveButtonText = data.negativedialogActionItem?.text
            negativeButtonText = data.postivedialogActionItem?.text
            actionListener = SaveAddressAlertListener(this@SaveAddressFragment, data)
        }.show()
    }
}
