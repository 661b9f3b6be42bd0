package app.api.urls

/** Paths on the app's backend (relative to the API base URL) that the cart-side pages post to. */
object CartApi {
    const val goldFaqUrl = "gold/faq"
}
