/*
 * Gives the shared endless-scroll listener a shorter name in this package.
 */
package app.ui.recyclerview

typealias EndlessScrollListener = app.commons.ui.android.helpers.EndlessRecyclerViewScrollListener
