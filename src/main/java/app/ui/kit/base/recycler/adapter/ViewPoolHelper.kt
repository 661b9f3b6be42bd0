package app.ui.kit.base.recycler.adapter

import androidx.recyclerview.widget.RecyclerView

/** One pool of recycled rows that the inner lists it is attached to share. */
class ViewPoolHelper {
    private val pool = RecyclerView.RecycledViewPool()

    fun attach(recyclerView: RecyclerView) = recyclerView.setRecycledViewPool(pool)
}
