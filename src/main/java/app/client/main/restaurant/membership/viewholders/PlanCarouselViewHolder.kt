package app.client.main.restaurant.membership.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.ui.core.rv.base.ViewHolderBase

/** The plan carousel row (type 1005): a horizontal list. */
class PlanCarouselViewHolder(val recyclerView: RecyclerView) : ViewHolderBase<Any?, Any?>(recyclerView) {
    companion object {
        fun create(parent: ViewGroup) = PlanCarouselViewHolder(RecyclerView(parent.context).apply {
            layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        })
    }
}
