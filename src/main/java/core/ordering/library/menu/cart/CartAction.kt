package core.ordering.library.menu.cart

/** An action the cart page hands its page to perform (e.g. confirm the order before placing it). */
interface CartAction
