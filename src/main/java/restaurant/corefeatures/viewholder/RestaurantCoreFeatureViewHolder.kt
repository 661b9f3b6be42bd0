package restaurant.corefeatures.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.restaurant.data.RestaurantCoreFeatureItemData

/** A feature tile of the restaurant's info row (item_res_features): its image, title and subtitle. */
class RestaurantCoreFeatureViewHolder(view: View, val listener: RestaurantInteractionListener?) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    val subtitle: TextView = view.findViewById(R.id.subtitle)
    val image: ImageView = view.findViewById(R.id.image)

    /** Hears a tap on a feature tile. */
    interface RestaurantInteractionListener {
        fun onCoreFeatureClicked(data: RestaurantCoreFeatureItemData)
    }
}
