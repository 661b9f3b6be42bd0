/*
 * Looks up the restaurant row's title, subtitle, rating snippet and image once, when the holder is
 * made, so each rebind reuses them.
 */
package menucart.deliveryinstruction

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.snippets.RatingSnippetItem

/** The views of the cart's restaurant row (layout cart_restaurant_item). */
class CartRestaurantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: ZTextView = itemView.findViewById(R.id.title)
    val subtitle: ZTextView = itemView.findViewById(R.id.subtitle)
    /**
     * Nullable: findViewById returns null when the inflated layout has no ratingSnippet view.
     */
    val ratingSnippet: RatingSnippetItem? = itemView.findViewById(R.id.ratingSnippet)
    val image: ZRoundedImageView = itemView.findViewById(R.id.image)
}
