package restaurant.corefeatures.viewholder

import android.view.View
import com.library.zomato.ordering.restaurant.data.RestaurantCoreFeatureItemData

/** A tap on a feature tile goes to the row's listener with the tile's data. */
class RestaurantCoreFeatureClickListener(val viewHolder: RestaurantCoreFeatureViewHolder, val data: RestaurantCoreFeatureItemData) : View.OnClickListener {
    override fun onClick(view: View?) {
        viewHolder.listener?.onCoreFeatureClicked(data)
    }
}
