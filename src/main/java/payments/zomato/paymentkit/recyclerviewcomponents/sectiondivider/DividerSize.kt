package payments.zomato.paymentkit.recyclerviewcomponents.sectiondivider

/** How thick a divider between payment list sections is drawn. */
enum class DividerSize {
    THIN
}
