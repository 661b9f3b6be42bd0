package app.edition.dashboard

/** What reloads the dashboard's details (the overlay's retry calls it). */
interface EditionDashboardDetailsLoader {
    fun getDashboardDetails()
}
