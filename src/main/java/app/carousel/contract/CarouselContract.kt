package app.carousel.contract

/** What the restaurant page's carousel asks of its screen: the table reservation slots, and the login page. */
interface CarouselContract {
    fun showReservationSlot(resId: Int, resName: String, thumbImage: String, localityVerbose: String, currentTabPosition: Int, finishFlag: Boolean)

    fun openLoginPage(resId: Int)
}
