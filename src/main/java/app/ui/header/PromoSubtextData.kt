package app.ui.header

/**
 * A list's section header: its id for list diffing and the text shown; a promo sheet's header also
 * sets its text appearance, colour and whether it is centred (no subtitle or image is set yet).
 */
data class PromoSubtextData(
    val id: Long,
    val title: String,
    val subtitle: String? = null,
    val imageUrl: String? = null,
    val textAppearance: Int = 0,
    val textColor: Int? = null,
    val isCentered: Boolean = false
)
