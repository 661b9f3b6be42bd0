package app.commons.ui.android.scroll

import androidx.recyclerview.widget.RecyclerView

/** Wraps a list's scroll listener so that the list holds the wrapper; each scroll reaches the listener. */
object ScrollListenerFactory {
    @JvmStatic
    fun wrap(listener: RecyclerView.OnScrollListener): RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) = listener.onScrollStateChanged(recyclerView, newState)
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = listener.onScrolled(recyclerView, dx, dy)
    }

    @JvmStatic
    fun create(listener: RecyclerView.OnScrollListener): RecyclerView.OnScrollListener = wrap(listener)
}
