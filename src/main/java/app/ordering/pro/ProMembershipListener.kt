package app.ordering.pro

/** Hears the pro membership of the cart (its members are the cart screen's, CartScreenCallbacks). */
interface ProMembershipListener
