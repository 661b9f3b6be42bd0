/*
 * Base for the search rows that are just one text. Subclasses give the text and an optional tap
 * action, and this class supplies a full-width TextView and sets both on every bind.
 */
package com.library.zomato.ordering.searchv14.renderers

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A search row of one text; a tap runs [onTap] when the row has one. */
abstract class TextRowRenderer<T : UniversalRvData>(type: Class<T>) : UniversalRenderer<T, RecyclerView.ViewHolder>(type) {

    /**
     * A null result leaves the TextView empty.
     */
    abstract fun text(item: T): String?

    open fun onTap(item: T): (() -> Unit)? = null

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {}

    override fun bindView(item: T, holder: RecyclerView.ViewHolder?) {
        (holder?.itemView as? TextView)?.apply {
            text = text(item)
            // Asked again on every bind, so a row's tap always follows its current item.
            val tap = onTap(item)
            // A null tap sets a null listener, which clears any listener left on a recycled view.
            setOnClickListener(tap?.let { { _: android.view.View -> it() } })
            // Set explicitly because setOnClickListener(null) does not make a view unclickable
            // again.
            isClickable = tap != null
        }
    }
}
