/*
 * Combines the selection and toggle callbacks into one listener type.
 */
package app.search.filter.selection

interface SelectionChangeListener<T> : ItemSelectListener<T>, ItemToggleListener<T>
