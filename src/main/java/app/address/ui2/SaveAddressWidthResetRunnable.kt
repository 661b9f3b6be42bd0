package app.address.ui2

import android.view.ViewGroup
import com.library.zomato.ordering.order.address.v2.views.SaveAddressFragment
import com.zomato.ui.android.utils.ViewUtils

/** The page takes the screen's whole width again (it is no longer shown as a bottom sheet). */
class SaveAddressWidthResetRunnable(val fragment: SaveAddressFragment) : Runnable {
    override fun run() {
        ViewUtils.setWidth(fragment.binding.root, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
