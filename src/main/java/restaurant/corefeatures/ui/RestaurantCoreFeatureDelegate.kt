/*
 * Binds restaurant core-feature rows in a recycler list. createViewHolder inflates one of two
 * layouts, chosen by useObpLayout, and gives the holder the interaction listener. bindView fills
 * the title, subtitle and image, then applies or removes a card look. Holders are recycled, so
 * both branches of that choice set the same image background, row background and padding, and a
 * plain row never keeps a card row's styling.
 */
package restaurant.corefeatures.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.restaurant.data.RestaurantCoreFeatureItemData
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.getWindowBackgroundColor
import com.zomato.zimageloader.ZImageLoader
import lib.common.utils.helpers.ResourceUtils
import restaurant.corefeatures.viewholder.RestaurantCoreFeatureClickListener
import restaurant.corefeatures.viewholder.RestaurantCoreFeatureViewHolder
import restaurant.corefeatures.viewholder.RestaurantCoreFeatureViewHolder.RestaurantInteractionListener
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer as UniversalRvRenderer

class RestaurantCoreFeatureDelegate(val restaurantInteractionListener: RestaurantInteractionListener, val useObpLayout: Boolean = false) : UniversalRvRenderer<RestaurantCoreFeatureItemData, RestaurantCoreFeatureViewHolder>(RestaurantCoreFeatureItemData::class.java) {

    /**
     * A null viewHolder skips everything after the super call.
     */
    override fun bindView(data: RestaurantCoreFeatureItemData, viewHolder: RestaurantCoreFeatureViewHolder?) {
        super.bindView(data, viewHolder)
        viewHolder?.apply {
            title.text = data.title
            subtitle.text = data.subtitle
            ZImageLoader.loadImage(image, data.imageUri?.url)
            // A new listener is built on each bind from this holder and the current data, so a tap
            // on a recycled row reports the item bound now.
            itemView.setOnClickListener(RestaurantCoreFeatureClickListener(this, data))
            // shouldAddBackground is nullable, and both null and false take the plain branch.
            if (data.shouldAddBackground == true) {
                image.apply {
                    // The corner radius is half the image's current height, so a square image gets
                    // a round backdrop. Before layout the height is 0, which gives square corners.
                    ViewUtils.setRoundedRectBackground(image, ResourceUtils.getColor(R.color.sushi_color_white), (height / 2).toFloat(), ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_pico), ResourceUtils.getColor(R.color.sushi_grey_200))
                }
                itemView.apply {
                    ViewUtils.setRoundedBackgroundWithStroke(this, context.getWindowBackgroundColor(), ResourceUtils.getDimensionPixelSize(R.dimen.sushi_spacing_mini), ResourceUtils.getColor(R.color.sushi_grey_200), ResourceUtils.getDimensionPixelSize(R.dimen.half_dp))
                }
                // Both inflatable layouts must contain a LinearLayout with id parentLayout, or the
                // padding call fails on a null view.
                val parentLayout = itemView.findViewById<LinearLayout>(R.id.parentLayout)
                // Relative padding puts the page-side spacing at the start and the loose spacing
                // at the end, so it mirrors in right-to-left layouts.
                parentLayout.setPaddingRelative(
                    itemView.context.getPixelOffset(R.dimen.sushi_spacing_page_side).toInt(),
                    itemView.context.getPixelOffset(R.dimen.sushi_spacing_macro).toInt(),
                    itemView.context.getPixelOffset(R.dimen.sushi_spacing_loose).toInt(),
                    itemView.context.getPixelOffset(R.dimen.sushi_spacing_macro).toInt())
            } else {
                image.apply { background = null }
                itemView.apply { background = null }
                itemView.findViewById<LinearLayout>(R.id.parentLayout).setPaddingRelative(0, 0, 0, 0)
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the view itself. The parent is still
     * passed so the layout params resolve against it.
     */
    override fun createViewHolder(parent: ViewGroup): RestaurantCoreFeatureViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(if (useObpLayout) R.layout.item_res_features_obp else R.layout.item_res_features, parent, false)

        return RestaurantCoreFeatureViewHolder(view, restaurantInteractionListener)
    }

}
