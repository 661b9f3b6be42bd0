package rv.renderer

import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A list renderer that takes any item and holder (it casts them itself). */
typealias ItemViewRenderer = UniversalRenderer<UniversalRvData, RecyclerView.ViewHolder>
