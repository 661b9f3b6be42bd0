package core.feature.restaurant.page.data

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The restaurant a page shows, once loaded: its id, name and the page's rows. */
class RestaurantData(val resId: Int?, val resName: String?, val items: List<UniversalRvData>)
