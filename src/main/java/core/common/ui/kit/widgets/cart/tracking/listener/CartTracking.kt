package core.common.ui.kit.widgets.cart.tracking.listener

/** What a cart row reports for tracking. */
interface CartTracking
