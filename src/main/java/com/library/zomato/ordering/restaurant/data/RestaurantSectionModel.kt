package com.library.zomato.ordering.restaurant.data

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A section of the restaurant's page (RES_FEATURES, RES_OBP ...) and its items. */
class RestaurantSectionModel(
    val sectionType: String? = null,
    val sectionItems: List<BaseRestaurantSectionItemData>? = null
) : Serializable

/** An item of a restaurant page's section, of the kind its type names. */
open class BaseRestaurantSectionItemData(val type: String? = null) : Serializable {
    enum class SectionItemTypes(val type: String) {
        TYPE_RES_HEADER("res_header"),
        TYPE_DEEPLINK_GRID("deeplink_grid")
    }
}

/** An item that holds one piece of data (a carousel, a snippet ...). */
class RestaurantSectionSingleItemData(type: String? = null, val data: Any? = null) : BaseRestaurantSectionItemData(type)

/** The restaurant's header item, on its background. */
class RestaurantHeaderData(val bgColor: ColorData? = null) :
    BaseRestaurantSectionItemData(SectionItemTypes.TYPE_RES_HEADER.type)

/** The grid of the restaurant's features, each a tile that opens its deep link. */
class CoreFeaturesGridModel(val data: List<CoreFeature>? = null) :
    BaseRestaurantSectionItemData(SectionItemTypes.TYPE_DEEPLINK_GRID.type) {
    class CoreFeature(
        val title: TextData? = null,
        val subtitle: TextData? = null,
        val image: ImageData? = null,
        val type: String? = null,
        val deepLink: String? = null
    ) : Serializable
}

/** A feature tile of the restaurant's info row (RestaurantCoreFeatureDelegate); with a background when shouldAddBackground. */
data class RestaurantCoreFeatureItemData(
    val title: String?,
    val subtitle: String?,
    val imageUri: ImageData?,
    val type: String?,
    val deepLink: String? = null,
    val shouldAddBackground: Boolean? = null
) : Serializable, UniversalRvData

/** The restaurant's info row: header, timings, feature tiles, delivery time and rider texts. */
data class RestaurantInfoData(
    val headerData: RestaurantHeaderData?,
    val timingInfo: TextData?,
    val coreFeatures: List<RestaurantCoreFeatureItemData>,
    val bgColor: ColorData?,
    val o2DdtObject: TextData?,
    val o2Runnerobject: TextData?
) : Serializable

/** The media carousel section: its items (clickable photos, media ...) and the photos' category. */
class CarouselData(val items: List<CarouselEntry?>? = null, val photoCategory: String? = null) : Serializable {
    class CarouselEntry(val type: String? = null, val data: Any? = null) : Serializable
}
