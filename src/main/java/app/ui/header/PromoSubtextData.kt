package app.ui.header

/** A list's section header: its id for list diffing and the text shown. */
data class PromoSubtextData(val id: Long, val title: String)
