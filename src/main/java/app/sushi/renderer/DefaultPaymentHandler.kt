package app.sushi.renderer

import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer

/** The kit's renderer of one data class, under the name that the refund renderer gives it. */
typealias DefaultPaymentHandler<T> = UniversalRenderer<T, RecyclerView.ViewHolder>
