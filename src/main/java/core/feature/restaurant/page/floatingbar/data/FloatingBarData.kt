package core.feature.restaurant.page.floatingbar.data

import com.zomato.ui.lib.data.action.ActionItemData
import java.io.Serializable

/** The bar floating over a restaurant page: its text and what a tap does. */
class FloatingBarData(val title: String? = null, val clickAction: ActionItemData? = null) : Serializable
