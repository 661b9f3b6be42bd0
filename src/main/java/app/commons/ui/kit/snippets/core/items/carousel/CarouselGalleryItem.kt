package app.commons.ui.kit.snippets.core.items.carousel

import java.io.Serializable

/** One page of a carousel gallery: the snippet type ("type_19" ...) and its data. */
data class CarouselGalleryItem(val type: String?, val data: Any?) : Serializable
