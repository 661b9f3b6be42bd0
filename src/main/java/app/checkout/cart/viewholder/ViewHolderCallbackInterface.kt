package app.checkout.cart.viewholder

/** What the checkout's item rows call on their page (no row calls a member yet). */
interface ViewHolderCallbackInterface
