/*
 * Runs the stored postLoginAction on each call and ignores the given Context.
 */
package com.library.zomato.ordering.menucart.views

import android.content.Context

class PostLoginContextObserver(private val postLoginAction: () -> Unit):(Context)->Unit {
    override fun invoke(context: Context) {
        postLoginAction()
    }
}
