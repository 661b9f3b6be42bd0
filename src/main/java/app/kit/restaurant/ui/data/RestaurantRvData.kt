package app.kit.restaurant.ui.data

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A row of a restaurant's page or feed. */
interface RestaurantRvData : UniversalRvData
