package app.shared.ui.kit.components.snippets.cart.listeners

/** The cart components' taps, handed to the cart. */
interface CartClickHandler
