package core.feature.restaurant.page.bottomsheet

import com.zomato.zdatakit.restaurantModals.BottomSheetType

/** The sheet a restaurant page's section asked for: the section and the sheet's type. */
class RestaurantBottomSheetData(val sectionId: String?, val type: BottomSheetType)
