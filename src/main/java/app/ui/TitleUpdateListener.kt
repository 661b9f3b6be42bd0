package app.ui

/** A page whose host may set its title. */
interface TitleUpdateListener {
    fun updateTitle(title: String)
}
