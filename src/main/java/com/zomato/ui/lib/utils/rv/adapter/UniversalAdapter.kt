package com.zomato.ui.lib.utils.rv.adapter

import sushi.core.snippets.ViewHolderBindCallbacks
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.loadmore.LoadMoreView
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * The list adapter of the app's screens: each item is drawn by the first renderer of its own data
 * class, else by the first whose data class it is an instance of (the renderer's index in the list
 * is the row's view type). With a
 * LoadMoreListener set, a footer row follows the items while more pages can come: showing it asks
 * for the next page, and it shows the request's state (loading, or an error that a tap retries).
 */
open class UniversalAdapter(renderers: List<UniversalRenderer<*, *>?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class LoadMoreRequestState { STARTED, FINISHED, ERROR }

    interface LoadMoreListener {
        fun isLoadMoreEnabled(): Boolean
        fun createLoadingView(context: Context): LoadMoreView
        /** data is the payload of the failed request being retried, null for a new page. */
        fun loadNextPage(data: Any?)
    }

    @Suppress("UNCHECKED_CAST")
    private val renderers = renderers.filterNotNull() as List<UniversalRenderer<UniversalRvData, RecyclerView.ViewHolder?>>
    val rendererTypes: List<Class<*>> = this.renderers.map { it.type }

    val items: MutableList<UniversalRvData> = mutableListOf()
    val data: MutableList<UniversalRvData> get() = items
    val itemList: MutableList<UniversalRvData> get() = items
    val userTriggeredItemPositions: MutableList<UniversalRvData> get() = items

    private var loadMoreListener: LoadMoreListener? = null
    private var loadMoreState = LoadMoreRequestState.FINISHED
    private var loadMoreData: Any? = null
    private var loadMoreError: String? = null
    private var recycledViewPool: RecyclerView.RecycledViewPool? = null

    fun getItem(position: Int): UniversalRvData? = items.getOrNull(position)
    fun getItemAt(position: Int): UniversalRvData? = getItem(position)

    /** Replaces the list; entries that are not list items (or null) are left out. */
    fun setData(list: List<*>?) {
        items.clear()
        list?.filterIsInstance<UniversalRvData>()?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun setItems(items: List<UniversalRvData?>?) = setData(items)

    fun clearData() = setData(null)

    fun clear() = clearData()

    /** Appends a page. */
    fun addData(list: List<*>?) = addItems(list, items.size)

    fun loadMoreData(list: List<*>?) = addData(list)

    fun addItems(list: List<*>?, position: Int) {
        val added = list?.filterIsInstance<UniversalRvData>().orEmpty()
        val at = position.coerceIn(0, items.size)
        items.addAll(at, added)
        notifyItemRangeInserted(at, added.size)
    }

    fun insertItems(list: List<*>?, position: Int) = addItems(list, position)

    /** Appends the items. */
    fun addItems(list: List<*>?) = addData(list)

    /** Removes count items from start on (as many as there are). */
    fun removeItems(start: Int, count: Int) {
        if (start !in items.indices) return
        val end = minOf(items.size, start + maxOf(0, count))
        items.subList(start, end).clear()
        notifyItemRangeRemoved(start, end - start)
    }

    fun removeItemsAt(start: Int, count: Int) = removeItems(start, count)

    fun removeItem(position: Int) = removeItems(position, 1)

    /** A row that a search suggestion id names. */
    interface SuggestIdHolder {
        val suggestId: String?
    }

    /** Removes the first row that carries the suggestion id. */
    fun removeItemBySuggestId(id: String?) {
        items.indexOfFirst { it is SuggestIdHolder && it.suggestId == id }.takeIf { it >= 0 }?.let { removeItem(it) }
    }
    fun removeAt(position: Int) = removeItems(position, 1)
    fun removeRange(start: Int, count: Int) = removeItems(start, count)

    /** Rebinds the row that shows item (found by equality), if it is in the list. */
    fun updateItem(item: UniversalRvData) {
        items.indexOf(item).takeIf { it != -1 }?.let { notifyItemChanged(it) }
    }

    /** Replaces the row at position. */
    fun setItem(position: Int, item: UniversalRvData) {
        items[position] = item
        notifyItemChanged(position)
    }

    /** The pool of recycled rows that the list this adapter is set on takes. */
    fun setRecycledViewPool(pool: RecyclerView.RecycledViewPool?) {
        recycledViewPool = pool
        pool?.let { attachedRecyclerView?.setRecycledViewPool(it) }
    }

    /** Told of each item's row as it comes into view. */
    interface AdapterListener {
        fun onViewAttached(item: UniversalRvData, view: android.view.View)
    }

    private var adapterListener: AdapterListener? = null
    private var recyclerViewRef = java.lang.ref.WeakReference<RecyclerView>(null)

    /** The list this adapter is set on, while it is. */
    val attachedRecyclerView: RecyclerView? get() = recyclerViewRef.get()

    fun setAdapterListener(listener: AdapterListener?) {
        adapterListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerViewRef = java.lang.ref.WeakReference(recyclerView)
        recycledViewPool?.let { recyclerView.setRecycledViewPool(it) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerViewRef.clear()
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        items.getOrNull(holder.adapterPosition)?.let { adapterListener?.onViewAttached(it, holder.itemView) }
    }

    fun setPaginator(listener: LoadMoreListener?) = setPagination(listener)

    fun setLoadMoreProvider(listener: LoadMoreListener?) = setPagination(listener)

    fun setInteractionListener(listener: AdapterListener?) = setAdapterListener(listener)

    /** The search list's name for removing rows (start, count). */
    fun refreshItems(start: Int, count: Int) = removeItems(start, count)

    fun setPagination(listener: LoadMoreListener?) {
        val had = hasFooter()
        loadMoreListener = listener
        notifyFooter(had)
    }

    /** The state of the next page's request, as its caller saw it: loading, done, or failed (with its payload). */
    fun updateLoadMoreState(state: LoadMoreRequestState, data: Any? = null, errorMessage: String? = null) {
        val had = hasFooter()
        loadMoreState = state
        loadMoreData = data
        loadMoreError = errorMessage
        notifyFooter(had)
    }

    fun setLoadMoreRequestState(state: LoadMoreRequestState) = updateLoadMoreState(state)

    private fun hasFooter(): Boolean {
        val listener = loadMoreListener ?: return false
        return loadMoreState != LoadMoreRequestState.FINISHED || listener.isLoadMoreEnabled()
    }

    private fun notifyFooter(had: Boolean) {
        val has = hasFooter()
        when {
            had && has -> notifyItemChanged(items.size)
            had -> notifyItemRemoved(items.size)
            has -> notifyItemInserted(items.size)
        }
    }

    override fun getItemCount(): Int = items.size + if (hasFooter()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        val item = items.getOrNull(position) ?: return FOOTER_VIEW_TYPE
        val index = renderers.indexOfFirst { it.type == item.javaClass }.takeIf { it >= 0 }
            ?: renderers.indexOfFirst { it.type.isInstance(item) }
        check(index >= 0) { "No renderer for ${item.javaClass.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == FOOTER_VIEW_TYPE) {
            val view = loadMoreListener!!.createLoadingView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return FooterViewHolder(view)
        }
        return renderers[viewType].createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            bindFooter(holder)
            return
        }
        renderers[getItemViewType(position)].bindView(items[position], holder)
        (holder as? ViewHolderBindCallbacks)?.onBound()
    }

    /** A holder that wants to know is told when it is let go. */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ViewHolderBindCallbacks)?.onUnbound()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty() || holder is FooterViewHolder) {
            onBindViewHolder(holder, position)
        } else {
            renderers[getItemViewType(position)].rebindView(items[position], holder, payloads)
        }
    }

    /**
     * A footer that comes on screen while no request runs asks for the next page (after the list's
     * layout pass, in which the list may not change); an error's footer retries on a tap.
     */
    private fun bindFooter(holder: FooterViewHolder) {
        val listener = loadMoreListener ?: return
        if (loadMoreState == LoadMoreRequestState.FINISHED) {
            loadMoreState = LoadMoreRequestState.STARTED
            loadMoreData = null
            android.os.Handler(android.os.Looper.getMainLooper()).post { listener.loadNextPage(null) }
        }
        holder.view.setState(loadMoreState, loadMoreData, loadMoreError)
        holder.view.setOnClickListener(if (loadMoreState == LoadMoreRequestState.ERROR) FooterRetryListener(this) else null)
    }

    internal fun retryLoadMore() {
        val listener = loadMoreListener ?: return
        val data = loadMoreData
        updateLoadMoreState(LoadMoreRequestState.STARTED, data)
        listener.loadNextPage(data)
    }

    private class FooterViewHolder(val view: LoadMoreView) : RecyclerView.ViewHolder(view)

    private class FooterRetryListener(private val adapter: UniversalAdapter) : android.view.View.OnClickListener {
        override fun onClick(v: android.view.View?) = adapter.retryLoadMore()
    }

    companion object {
        const val FOOTER_VIEW_TYPE = -1
    }
}
