package app.ui.kit.lib.snippets.interactions.cart.listeners

/** The cart snippets' actions, handed to the cart. */
interface CartActionListener
