package app.ordering.menu.ids

import java.util.Random

/** The ids that tie a cart line's customisation groups and choices to their parents. */
object ObjectIdUtils {
    @JvmField
    val random = Random()
}
