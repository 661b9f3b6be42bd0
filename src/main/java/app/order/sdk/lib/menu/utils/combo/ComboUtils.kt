package app.order.sdk.lib.menu.utils.combo

import com.library.zomato.ordering.data.ZMenuItem

object ComboUtils {
    /** A box combo: a dish whose combo type is "box". */
    @JvmStatic
    fun isBoxCombo(item: ZMenuItem?): Boolean = item?.comboType == "box"
}
