package app.ui.divider

import payments.zomato.paymentkit.recyclerviewcomponents.sectiondivider.DividerSize

/** A divider row in a list: its id for list diffing and its thickness. */
data class DividerData(val id: Long, val size: DividerSize)
