package com.library.zomato.ordering.dine

import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import com.library.zomato.ordering.menucart.models.OrderType
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import lib.common.utils.helpers.ResourceUtils
import android.view.View
import app.ordering.library.core.menucart.payload.CartPayload
import app.ui.listeners.BottomSheetClickListenerInterface
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.cart.CartTipData
import com.zomato.ui.android.overlay.NitroOverlayData

/** The dine-in (order at the table) flow's rules. */
object DineUtils {
    /** Whether the menu was opened to order at the table. */
    @JvmStatic
    fun isDineFlow(initModel: MenuCartInitModel): Boolean = initModel.orderType == OrderType.DINEOUT

    /** A dine menu opened only to look at (source "explore_menu"): nothing can be added. */
    @JvmStatic
    fun isExploreMenuFlow(initModel: MenuCartInitModel): Boolean = isDineFlow(initModel) && initModel.source == "explore_menu"

    /** A row's margins from dimension resources (0: none), read in pixels when the list lays the row out. */
    @JvmStatic
    fun getSpacingConfiguration(spacingLeft: Int = 0, spacingRight: Int = 0, spacingTop: Int = 0, spacingBottom: Int = 0): SpacingConfiguration {
        fun px(id: Int) = if (id == 0) 0 else ResourceUtils.getDimensionPixelOffset(id)
        return object : SpacingConfiguration {
            override val leftSpacing get() = px(spacingLeft)
            override val topSpacing get() = px(spacingTop)
            override val rightSpacing get() = px(spacingRight)
            override val bottomSpacing get() = px(spacingBottom)
        }
    }

    /** Drops the cart kept for the restaurant (a dine-out table whose kitchen closed). */
    @JvmStatic
    fun removeCart(resId: Int) = lib.common.utils.helpers.Prefs.remove(lib.order.client.core.menucart.shared.CartSharedModel.savedCartKey(resId))

    /** The overlay a cart page shows while it loads (type 2), fails (type 1, a tap retries) or holds content (type 0). */
    @JvmStatic
    fun getLoadingOverlayData(): NitroOverlayData = NitroOverlayData().apply {
        overlayType = 2
        progressBarType = 1
        sizeType = 1
    }

    @JvmStatic
    fun getErrorOverlayData(): NitroOverlayData = NitroOverlayData().apply {
        overlayType = 1
        sizeType = 1
        noContentViewData.setTitle(ResourceUtils.getString(R.string.error_try_again))
    }

    @JvmStatic
    fun getContentOverlayData(): NitroOverlayData = NitroOverlayData().apply { overlayType = 0 }

    /** The error overlay whose tap calls retry. */
    @JvmStatic
    fun buildRetryOverlay(retry: () -> Unit): NitroOverlayData = getErrorOverlayData().apply {
        ncvRefreshClickListener = object : BottomSheetClickListenerInterface {
            override fun onClick(view: View?) = retry()
        }
    }

    /** Applies row payloads to a cart's held rows (a tip's new total); the rows' own flags are set by their pages. */
    @JvmStatic
    fun applyPayloads(payloads: List<CartPayload>, items: List<Any>?) {
        payloads.forEach { payload ->
            val indexed = payload as? CartPayload.IndexedCartPayload ?: return@forEach
            val tip = indexed.payload as? CartTipData.CartTipPayload.UpdateTipTotalPayload ?: return@forEach
            (items?.getOrNull(indexed.index) as? CartTipData)?.total = tip.newTotal
        }
    }

    /** The kitchen's alert over the dine-in menu: its title, message and buttons; a button's tap goes to [listener]. */
    @JvmStatic
    fun showCancelOrderConfirmationDialog(activity: android.app.Activity, data: com.zomato.ui.lib.data.action.AlertActionData, listener: android.content.DialogInterface.OnClickListener) {
        androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(data.title).setMessage(data.message)
            .setCancelable(data.cancellable ?: true)
            .apply { data.postivedialogActionItem?.text?.let { setPositiveButton(it, listener) } }
            .apply { data.negativedialogActionItem?.text?.let { setNegativeButton(it, listener) } }
            .show()
    }
}
