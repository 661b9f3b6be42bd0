package app.lib.booking.core.navigation

import app.bradalor.navigation.ExtrasPage

/** Booking details (the plainest page: what the restaurant page hands it). */
class BookingDetailsActivity : ExtrasPage("Booking details")
