/*
 * Row model holding an id, an optional image URL, a description and an attached object.
 */
package app.ui.imagedescription

data class ImageWithDescription(
    val id: Long,
    val imageUrl: String? = null,
    val imageDescription: String? = null,
    val imageObject: Any? = null
)
