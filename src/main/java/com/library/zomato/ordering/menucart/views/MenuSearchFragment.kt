/*
 * Shows a search sheet whose result list is driven by a MenuViewModel built on top of the
 * MenuCartViewModel that the base class supplies. onActivityCreated sets things up in order: it
 * builds the view model, gives its renderers to a UniversalAdapter, observes result, loading and
 * item-update events for the view's lifetime, and then focuses the search bar and opens the
 * keyboard. Text changes go to a SearchTextChangeListener that holds this fragment, and result
 * lists come back through getUniversalRvEvent to replace the adapter's data. An optional
 * SearchBottomSheetColorConfig in the arguments recolours the sheet, and the keyboard is hidden
 * whenever the fragment pauses.
 */
package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import commons.livedata.EventObserver as ObserverWrapper
import lib.commons.helpers.KeyboardUtils
import app.menucart.listeners.DishFilterSearchItemDecoration
import app.ordering.library.menu.cart.listeners.LoadingStateObserver
import app.menucart.listeners.MenuSearchTouchListener
import app.ordering.library.menu.cart.listeners.SearchTextChangeListener
import app.menucart.listeners.UpdateItemObserver
import com.library.zomato.ordering.menucart.tracking.MenuCartConfig
import app.menu.viewmodel.MenuCartViewModel
import app.menu.viewmodel.MenuUpdatesContract
import app.menu.viewmodel.MenuViewModel
import app.commons.utils.CoroutineUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.SearchBottomSheetColorConfig
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.R as LibR
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import kotlinx.android.synthetic.main.fragment_menu_search.*

class MenuSearchFragment : BaseBottomSheetProviderFragment() {

    // Stays null when no MenuCartViewModel is available, and in that case the whole list and
    // observer setup below is skipped.
    var viewModel: MenuUpdatesContract? = null
    // Created only once viewModel exists; the observers reach it through this field, and through
    // the fragment, rather than through the RecyclerView.
    var adapter: UniversalAdapter? = null

    // Inflating through a ContextThemeWrapper makes the layout resolve its attributes from
    // AppTheme on top of the activity context; the view is not attached to container.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        View.inflate(ContextThemeWrapper(activity, R.style.AppTheme), R.layout.fragment_menu_search, null)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        get(MenuCartViewModel::class.java)?.let {
            // The factory ties the new view model to the shared cart view model and
            // MenuCartConfig, and scoping ViewModelProvider to this fragment returns the same
            // instance when it is requested again.
            val factory = MenuViewModel.Factory("search_tab_id", it, MenuCartConfig)
            viewModel = ViewModelProvider(this, factory)
                .get(MenuViewModel::class.java)
        }

        viewModel?.also {
            // The renderers come from the view model's own repository, so the adapter can draw the
            // item types that the repository produces.
            adapter = UniversalAdapter(it.menuRepository.createRenderers(it))
            val rv = recyclerView

            // Inside this block, a bare adapter means the RecyclerView's property, which is why
            // the fragment's field is named with a qualifier.
            with(rv) {
                adapter = this@MenuSearchFragment.adapter
                layoutManager = LinearLayoutManager(this@MenuSearchFragment.context, LinearLayoutManager.VERTICAL, false)

                it.getUniversalRvEvent().observe(viewLifecycleOwner, ObserverWrapper { data ->
                    data?.also {
                        // An empty list clears the adapter instead of setting no rows, and a null
                        // payload is ignored, so the current results stay on screen.
                        if (it.isEmpty()) {
                            this@MenuSearchFragment.adapter?.clearData()
                        } else {
                            this@MenuSearchFragment.adapter?.setData(it)
                        }
                    }
                })

                // Binding to viewLifecycleOwner ends these observers when the view is destroyed,
                // so a recreated view does not stack duplicate observers.
                it.loadingState.observe(viewLifecycleOwner, LoadingStateObserver(this@MenuSearchFragment))
                it.updateItemEvent.observe(viewLifecycleOwner, UpdateItemObserver(this@MenuSearchFragment))
                it.clearErrors()

                setOnTouchListener(MenuSearchTouchListener(this@MenuSearchFragment))
                addItemDecoration(DishFilterSearchItemDecoration())
            }

        }

        searchBar.let {
            it.setImeOptions(6)
            it.setOnTextChangeListener(SearchTextChangeListener(this))
            // The edit text gets focus before the keyboard is shown, so the keyboard has a field
            // to type into.
            it.setEditTextFocus(true)
            activity?.let { KeyboardUtils.showKeyboard(it) }

            activity?.also { activityCheck ->
                if (ViewUtils.hasTransparentStatusBar(activityCheck)) {
                    // With a transparent status bar, the root is padded down by the status bar
                    // height so the header is not drawn underneath it.
                    root.setPadding(0, ViewUtils.getStatusBarHeight(), 0, 0)
                }
            }

            closeButton.apply {
                CoroutineUtils.applyCloseButtonStyle(this)

                setOnClickListener {
                    dismiss()
                }
            }
        }


        // A missing key and a value of another type both give null here, and null selects the
        // default search bar style.
        val config = arguments?.getSerializable(EXTRA_COLOR_CONFIG) as? SearchBottomSheetColorConfig
        if (config == null) {
            searchBar.setBackgroundAndBorder()
        } else {
            context?.let {
                // Each colour is applied only when getColorFromData returns one, so any entry the
                // config leaves out keeps the layout's own colour.
                getColorFromData(it, config.bgColor)?.let { color ->
                    root.setBackgroundColor(color)
                }
            }
            context?.let {
                getColorFromData(it, config.headerColorConfig?.bgColor)?.let { color ->
                    header.setBackgroundColor(color)
                }
            }

            context?.let {
                getColorFromData(it, config.headerColorConfig?.titleTextColor)?.let { color ->
                    title.setTextColor(color)
                }
            }

            context?.let {
                getColorFromData(it, config.headerColorConfig?.iconColor)?.let { color ->
                    closeButton.setTextColor(color)
                }
            }

            context?.let {
                getColorFromData(it, config.searchColorConfig?.textColor)?.let { color ->
                    searchBar.setTextColor(color)
                }
            }

            context?.let {
                getColorFromData(it, config.searchColorConfig?.iconColor)?.let { color ->
                    searchBar.setIconColor(color)
                }
            }

            // Missing background and border colours fall back to the library background and grey
            // 200 colours, and the border width is the pico spacing dimension.
            context?.let { targetContext ->
                searchBar.let { searchBar ->
                    searchBar.setBackgroundAndBorder(
                        getColorFromData(
                            targetContext,
                            config.searchColorConfig?.bgColor
                        ) ?: ContextCompat.getColor(targetContext, LibR.color.z_color_background),
                        getColorFromData(
                            targetContext,
                            config.searchColorConfig?.borderColor
                        ) ?: ContextCompat.getColor(targetContext, LibR.color.sushi_grey_200),
                        getPixelOffset(
                            targetContext,
                            LibR.dimen.sushi_spacing_pico
                        )
                    )

                    // After the background and border are applied, the plain background colour is
                    // set again from the same config value, or to transparent when the config has
                    // none.
                    searchBar.setBackgroundColor(
                        getColorFromData(targetContext, config.searchColorConfig?.bgColor)
                            ?: ContextCompat.getColor(targetContext, LibR.color.color_transparent)
                    )
                }
            } ?: searchBar.setBackgroundAndBorder() // no context: fall back to the default search bar style
        }
    }

    override fun onPause() {
        super.onPause()
        // Hiding the keyboard on every pause stops it from staying open over whatever comes to the
        // front.
        hideSearchKeyboard()
    }

    // Focus is cleared first, and root is the view handed to KeyboardUtils along with the context.
    fun hideSearchKeyboard() {
        searchBar.setEditTextFocus(false)
        KeyboardUtils.hideKeyboard(context, root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Argument key for the optional SearchBottomSheetColorConfig read in onActivityCreated.
         */
        const val EXTRA_COLOR_CONFIG = "EXTRA_COLOR_CONFIG"
    }
}
