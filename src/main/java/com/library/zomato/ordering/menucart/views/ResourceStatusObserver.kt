/*
 * Passes each Resource.Status straight to the fragment's communicator, which decides how the
 * screen reacts to it.
 */
package com.library.zomato.ordering.menucart.views

import com.zomato.commons.network.Resource

class ResourceStatusObserver(private val fragment: MenuFragment):(Resource.Status)->Unit {
    override fun invoke(status: Resource.Status) {
        fragment.communicator.handleResourceStatus(status)
    }
}
