package app.lib.book.core.requests

/** Which page of whose bookings to fetch; a resId of 0 asks for every restaurant's. */
class BookingHistoryRequest {
    @JvmField var page: Int = 0
    @JvmField var resId: Int = 0
    @JvmField var userId: String? = null
}
