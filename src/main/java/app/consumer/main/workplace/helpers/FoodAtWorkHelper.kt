package app.consumer.main.workplace.helpers

/** Food at work's state; statusCached tells whether its enabled status has been read. */
object FoodAtWorkHelper {
    @JvmStatic
    var statusCached: Boolean = false
}
