package app.menu.pro

/** The state of the pro plan on the cart, as the cart screen's pro plan stream carries it. */
class ProPlanState
