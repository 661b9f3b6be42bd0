package sushi.android.utils

import android.view.View

/** A click listener that hands each click of a view to its listener. */
class DelegatingClickListener(private val listener: Listener) : View.OnClickListener {

    abstract class Listener {
        abstract fun onClick(v: View)
    }

    override fun onClick(v: View) = listener.onClick(v)
}
