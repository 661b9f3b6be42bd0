package app.ordering.lib.core.menucart.repo

import com.library.zomato.ordering.data.SnackbarStates

/** Orders the offers' snackbar states by priority, lowest first; states without one come last. */
class SnackbarStatesComparator : Comparator<SnackbarStates> {
    override fun compare(a: SnackbarStates, b: SnackbarStates): Int =
        compareValues(a.priority ?: Int.MAX_VALUE, b.priority ?: Int.MAX_VALUE)
}
