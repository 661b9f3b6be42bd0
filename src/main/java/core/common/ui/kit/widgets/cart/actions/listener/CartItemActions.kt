package core.common.ui.kit.widgets.cart.actions.listener

/** What a cart row's buttons call on the cart. */
interface CartItemActions
