/*
 * Callback for an item switched on or off, with its new state.
 */
package app.search.filter.selection

interface ItemToggleListener<T> {
    fun onToggled(state: Boolean, data: T)
}
