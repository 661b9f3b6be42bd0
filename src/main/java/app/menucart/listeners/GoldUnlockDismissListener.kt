package app.menucart.listeners

import androidx.appcompat.app.AlertDialog
import com.library.zomato.ordering.menucart.gold.data.GoldUnlockPopupData
import com.library.zomato.ordering.menucart.views.MenuFragment
import lib.order.client.core.menucart.gold.views.GoldUnlockPresenter

/** The gold unlock popup ends: the dialog closes; a completed unlock is applied to the menu. */
class GoldUnlockDismissListener(
    private val dialog: AlertDialog,
    private val fragment: MenuFragment,
    private val data: GoldUnlockPopupData
) : GoldUnlockPresenter.Listener {
    override fun onUnlockAnimationComplete(data: GoldUnlockPopupData?) {
        if (dialog.isShowing) dialog.dismiss()
        fragment.menuViewModel?.onGoldUnlockAnimationComplete(0, 0)
    }

    override fun onUnlockCancelled(data: GoldUnlockPopupData?) {
        if (dialog.isShowing) dialog.dismiss()
    }
}
