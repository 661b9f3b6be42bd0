/*
 * Header row model with an id, an optional image URL, a subtitle and a right icon string.
 */
package app.ui.imageheader

data class ImageHeader(
    val id: Long,
    val imageUrl: String?,
    val subtitle: String?,
    val rightIcon: String?
)
