/*
 * Callback that receives a single item when it is selected.
 */
package app.search.filter.selection

interface ItemSelectListener<T> {
    fun onSelected(data: T)
}
