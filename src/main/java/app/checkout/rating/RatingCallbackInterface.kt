package app.checkout.rating

/** What the checkout's rating row calls on its page (no row calls a member yet). */
interface RatingCallbackInterface
