/*
 * Callback whose invoke does nothing, for places that require a no-argument action.
 */
package com.library.zomato.ordering.dine.suborderCart.domain

object NoOpAction4 : () -> Unit {
    override fun invoke() {}
}
