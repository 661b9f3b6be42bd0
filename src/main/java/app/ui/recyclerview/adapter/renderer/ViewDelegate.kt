package app.ui.recyclerview.adapter.renderer

import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** A list renderer of items of type T, with plain holders. */
typealias ViewDelegate<T> = UniversalRenderer<T, RecyclerView.ViewHolder>
