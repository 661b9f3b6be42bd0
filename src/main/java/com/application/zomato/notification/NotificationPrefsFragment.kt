/*
 * Connects a NotificationPrefsViewModel to the screen: a list of category cards, an overlay for
 * loading and errors, a save button and a back-press guard. onViewCreated builds the view model,
 * the adapter and the overlay, then binds the view model's LiveData to observer classes and local
 * lambdas. The unsaved-changes state decides both whether the save button shows and whether back
 * presses are intercepted. The dialog's buttons come back through handleDialogAction, which either
 * saves or finishes the activity.
 */
package com.application.zomato.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.widgets.separator.snippet.item.SeparatorItem
import app.notification.prefs.NotificationDialogActionListener
import app.notification.prefs.NotificationItemsObserver
import app.notification.prefs.NotificationOverlayTypeObserver
import app.notification.prefs.NotificationPrefsRepositoryImpl
import app.notification.prefs.NotificationPrefsRetryListener
import app.notification.prefs.NotificationPrefsViewModel
import app.notification.prefs.NotificationTitleObserver
import app.notification.prefs.NotificationToastObserver
import app.notification.prefs.PrefsCategoryDelegate
import app.ui.dialog.ZCustomDialog
import com.application.zomato.R
import com.zomato.ui.android.overlay.NitroOverlay
import com.zomato.ui.android.overlay.NitroOverlayData
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.data.action.DialogActionItem
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/**
 * The notification settings screen: one card per category of switches. Changed switches are saved
 * with the save button; leaving with unsaved changes asks whether to save them first.
 */
class NotificationPrefsFragment : Fragment() {

    var adapter: UniversalAdapter? = null
    var overlay: NitroOverlay<NitroOverlayData>? = null
    var viewModel: NotificationPrefsViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notification_prefs, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider keeps one view model per fragment across configuration changes. Its
        // factory gets a new repository and the source argument, which may be null.
        val vm = ViewModelProvider(
            this,
            NotificationPrefsViewModel.NotificationPrefsViewModelFactory(NotificationPrefsRepositoryImpl(), arguments?.getString(SOURCE))
        )[NotificationPrefsViewModel::class.java]
        viewModel = vm
        // Category cards render through PrefsCategoryDelegate, which shares the view model,
        // alongside separator items.
        adapter = UniversalAdapter(listOf(PrefsCategoryDelegate(vm), SeparatorItem()))
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NotificationPrefsFragment.adapter
        }
        overlay = view.findViewById<NitroOverlay<NitroOverlayData>>(R.id.overlay).apply {
            setItem(NitroOverlayData())
            setOnRetryListener(NotificationPrefsRetryListener<NitroOverlayData>(this@NotificationPrefsFragment))
        }
        val saveButton = view.findViewById<ZButton>(R.id.save_button)
        // Saving goes through the view model's onRetry, the same call the dialog's save button
        // makes.
        saveButton.setOnClickListener { vm.onRetry() }
        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed,
        // not when the fragment is.
        vm.getHeaderCount().observe(viewLifecycleOwner, NotificationOverlayTypeObserver(this))
        vm.getItems().observe(viewLifecycleOwner, NotificationItemsObserver(this))
        vm.getTitleData().observe(viewLifecycleOwner, NotificationTitleObserver(this))
        vm.getSubtitle().observe(viewLifecycleOwner, NotificationToastObserver(this))
        // Leaving with unsaved changes asks first.
        val leaveCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() = showUnsavedDialog()
        }
        // Registered with viewLifecycleOwner, the callback is removed along with the view. While
        // it is disabled, back presses pass on to the next handler.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, leaveCallback)
        // True shows the save button and intercepts back. False or null hides the button and lets
        // back leave as usual.
        vm.isRefreshing().observe(viewLifecycleOwner, Observer { dirty ->
            saveButton.visibility = if (dirty == true) View.VISIBLE else View.GONE
            leaveCallback.isEnabled = dirty == true
        })
        // The button stays disabled while saving is true and comes back when it is false or null.
        vm.isLoading().observe(viewLifecycleOwner, Observer { saving -> saveButton.isEnabled = saving != true })
        // Data is fetched only on first creation. After a configuration change, the retained view
        // model is reused without a new fetch.
        if (savedInstanceState == null) vm.fetchData()
    }

    private fun showUnsavedDialog() {
        ZCustomDialog.Builder(requireContext()).apply {
            title = getString(R.string.notification_prefs_unsaved)
            positiveButtonText = getString(R.string.notification_prefs_save)
            negativeButtonText = getString(R.string.notification_prefs_discard)
            // Each button's text becomes a DialogActionItem with that same text and the type
            // ACTION_SAVE or ACTION_DISCARD, which handleDialogAction matches on.
            actionListener = NotificationDialogActionListener(
                this@NotificationPrefsFragment,
                DialogActionItem(positiveButtonText, ACTION_SAVE),
                DialogActionItem(negativeButtonText, ACTION_DISCARD)
            )
        }.show()
    }

    /** A dialog button: save the changes, or leave the screen without them. */
    fun handleDialogAction(action: DialogActionItem?, dialog: ZCustomDialog) {
        // The dialog closes first. A null action or an unknown type does nothing more.
        dialog.dismiss()
        when (action?.type) {
            ACTION_SAVE -> viewModel?.onRetry()
            // Discarding finishes the whole hosting activity, not just this fragment.
            ACTION_DISCARD -> activity?.finish()
        }
    }

    companion object {
        const val SOURCE = "source"
        const val ACTION_SAVE = "save"
        const val ACTION_DISCARD = "discard"

        /**
         * The source stored here is what onViewCreated passes to the view model factory.
         */
        fun newInstance(source: String?) = NotificationPrefsFragment().apply {
            arguments = Bundle().apply { putString(SOURCE, source) }
        }
    }
}
