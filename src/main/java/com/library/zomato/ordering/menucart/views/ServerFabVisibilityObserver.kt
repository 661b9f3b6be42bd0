/*
 * Unpacks each pair into the two arguments of updateVisibility on the fragment's server FAB, first
 * element then flag.
 */
package com.library.zomato.ordering.menucart.views

class ServerFabVisibilityObserver(private val fragment: MenuFragment):(Pair<String, Boolean>)->Unit {
    override fun invoke(it: Pair<String, Boolean>) {
        fragment.getServerFab().updateVisibility(it.first,it.second)
    }
}
