package app.common.ui.kit.organisms.snippets.cart.listeners

/** The cart organisms' callbacks on the cart. */
interface CartListener
