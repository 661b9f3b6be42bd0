package app.commons.ui.lib.snippets.views.promo.cart

/** What the expanded promo view asks the cart for. */
interface IPromoExpandedViewCartProvider
