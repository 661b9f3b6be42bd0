package com.library.zomato.ordering.menucart.views

import android.animation.ArgbEvaluator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.menu.curator.MenuCartHelper
import app.menucart.listeners.EDVAppBarOffsetListener
import app.menucart.listeners.EDVWindowInsetsListener
import com.google.android.material.appbar.AppBarLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.CustomizationHelperData
import com.library.zomato.ordering.data.ZMenuItem
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.zomato.ui.android.baseClasses.StatusBarConfig
import com.zomato.zimageloader.ZImageLoader
import lib.common.utils.helpers.ResourceUtils

/**
 * The enlarged dish view's pages (full screen over the menu): a collapsing header with the dish's
 * picture, name and description, whose back arrow fades from the photo's colour to the bar's as
 * the header folds (EDVAppBarOffsetListener) and whose toolbar keeps below the status bar
 * (EDVWindowInsetsListener); the dish's price and the page's add button below it.
 */
abstract class BaseEDVFragment : DialogFragment() {

    val argbEvaluator = lazy { ArgbEvaluator() }
    /** The back arrow's colour over the expanded header's light photo area, and over the folded coloured bar. */
    val startColor = lazy { ResourceUtils.getColorInt(R.color.sushi_black) }
    val endColor = lazy { ResourceUtils.getColorInt(R.color.sushi_white) }

    var helperData: CustomizationHelperData? = null
    var menuItem: ZMenuItem? = null
    /** The menu's view model, as the menu page made it for the host. */
    var menuViewModel: MenuFragmentViewModelImpl? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.EDVTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_edv, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getSerializable(HELPER_DATA) as? CustomizationHelperData
        val menuVm = ViewModelProvider(requireActivity()).get(MenuFragmentViewModelImpl::class.java)
        val item = data?.item_id?.let { menuVm.getRepo().menuMap[it] } ?: return dismissAllowingStateLoss()
        helperData = data
        menuItem = item
        menuViewModel = menuVm
        view.findViewById<TextView>(R.id.title).text = item.name
        view.findViewById<TextView>(R.id.toolbar_title).text = item.name
        view.findViewById<TextView>(R.id.description).text = item.desc
        val info = menuVm.getRepo().menuInfo
        view.findViewById<TextView>(R.id.edv_price).text = MenuCartHelper.formatPrice(item.price, info?.currency, info?.isCurrencySuffix == true)
        item.imageUrl?.takeIf { it.isNotEmpty() }?.let { ZImageLoader.loadImage(view.findViewById<ImageView>(R.id.edv_image), it) }
        view.findViewById<View>(R.id.toolbar_arrow_back).setOnClickListener { dismissAllowingStateLoss() }
        view.findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(EDVAppBarOffsetListener(this))
        view.setOnApplyWindowInsetsListener(EDVWindowInsetsListener(this))
        onDishShown(view, item, data)
    }

    /** The page's own part, once the dish is shown. */
    abstract fun onDishShown(view: View, item: ZMenuItem, data: CustomizationHelperData)

    /** Light status bar content over the folded bar's colour (LIGHT), dark over the expanded header (DARK). */
    fun setStatusBarColor(type: StatusBarConfig.StatusBarColorType) {
        val decor = dialog?.window?.decorView ?: return
        val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = if (type == StatusBarConfig.StatusBarColorType.DARK) {
            decor.systemUiVisibility or flag
        } else {
            decor.systemUiVisibility and flag.inv()
        }
    }

    companion object {
        const val HELPER_DATA = "customization_helper_data"
    }
}
