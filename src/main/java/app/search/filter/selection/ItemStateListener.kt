/*
 * Adds an on/off state-change callback to item selection.
 */
package app.search.filter.selection

interface ItemStateListener<T> : ItemSelectListener<T> {
    fun onStateChanged(state: Boolean, data: T)
}
