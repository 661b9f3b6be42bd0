/*
 * Renders a cart row with a restaurant's title, subtitle, optional rating snippets and optional
 * image, all read from the nested data of a CartRestaurantData item. createViewHolder inflates the
 * row into a CartRestaurantViewHolder, and bindView fills that holder each time the list binds or
 * reuses it.
 */
package menucart.rv.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.cart.CartRestaurantData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.setZTextDataDefault
import com.zomato.zimageloader.ZImageLoader
import menucart.deliveryinstruction.CartRestaurantViewHolder
import rv.renderer.ItemViewRenderer

class CartRestaurantBinder : ItemViewRenderer(CartRestaurantData::class.java) {

    override fun bindView(data: UniversalRvData, cartRestaurantViewHolder: RecyclerView.ViewHolder?) {
        val cartRestaurantData = data as CartRestaurantData
        // A null holder passes this cast and still goes to the base class before the early return;
        // a holder of any other type throws here.
        val holder = cartRestaurantViewHolder as CartRestaurantViewHolder?
        super.bindView(data, holder)
        if (holder == null) return
        holder.title.setZTextDataDefault((ZTextData.createWithDefaults(
            23,
            cartRestaurantData.data?.title
        )))
        holder.subtitle.setZTextDataDefault(((ZTextData.createWithDefaults(
            12,
            cartRestaurantData.data?.subtitle
        ))))
        // The rating block and the image block each set visibility on both branches, so a reused
        // row never keeps the visibility left by the item it showed before.
        if (!cartRestaurantData.data?.ratingSnippets.isNullOrEmpty()) {
            holder.ratingSnippet?.let {
                cartRestaurantData.data!!.ratingSnippets?.let { ratingSnippetData ->
                    it.setRatingData(ratingSnippetData, null)
                }
            }
            holder.ratingSnippet?.visibility = View.VISIBLE
        } else {
            holder.ratingSnippet?.visibility = View.GONE
        }

        val imageUrl: String? = cartRestaurantData.data?.image?.url
        // isNullOrBlank treats a whitespace-only url like a missing one, so the image is hidden
        // rather than loaded.
        if (imageUrl.isNullOrBlank()) {
            holder.image?.visibility = View.GONE
        } else {
            ZImageLoader.loadImage(holder.image, null, cartRestaurantData.data?.image?.url)
            holder.image?.visibility = View.VISIBLE
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context: Context = parent.context
        val itemView = LayoutInflater.from(context).inflate(R.layout.cart_restaurant_item, parent, false)
        return CartRestaurantViewHolder(itemView)
    }
}
