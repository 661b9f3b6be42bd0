/*
 * Renders a plain separator row: createViewHolder inflates its layout and wraps it in
 * SeparatorViewHolder, and bindView sets no views of its own.
 */
package menucart.rv.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.cart.CartSeparatorSidePaddingData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import rv.renderer.ItemViewRenderer

class CartSeparatorSidePaddingBinder :ItemViewRenderer(CartSeparatorSidePaddingData::class.java) {

    override fun bindView(data: UniversalRvData, viewHolder: RecyclerView.ViewHolder?) {
        // The cast throws if the item is not CartSeparatorSidePaddingData; otherwise only the base
        // class binding runs.
        super.bindView(data as CartSeparatorSidePaddingData, viewHolder)

    }

    class SeparatorViewHolder(val separatorView :View, parent:View) : RecyclerView.ViewHolder(parent)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        // create a new view
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cart_separator_side_padding, parent, false)
        /**
         * The same inflated view is both the stored separatorView and the holder's itemView.
         */
        return SeparatorViewHolder(view,view)
    }
}
