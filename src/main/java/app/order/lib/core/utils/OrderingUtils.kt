package app.order.lib.core.utils

import app.ordering.lib.core.utils.ZUtil
import com.library.zomato.ordering.common.OrderSDK
import com.library.zomato.ordering.menucart.models.OrderType

/** The ordering module's small questions: whether the user is signed in, the mode a switch names. */
object OrderingUtils {
    @JvmStatic
    fun isLoggedIn(): Boolean = OrderSDK.getInstance().isLoggedIn()

    /** The order mode that a mode switch's type names ("takeaway" is pickup); null for none. */
    @JvmStatic
    fun getOrderType(type: String?): OrderType? = ZUtil.getOrderType(type)
}
