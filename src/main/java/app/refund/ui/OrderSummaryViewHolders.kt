/*
 * View holders and small view wrappers for the rows of an order's summary list. Each holder looks
 * up its child views once, when it is built, so binding code reads fields instead of searching the
 * layout again. The wrappers HeaderView, KeyValueView and RatingView take a value and write it
 * into their views. OrderDetailsViewHolder combines one header with several key-value rows, and
 * keeps the scheduling row both as a plain View and as a KeyValueView.
 */
package app.refund.ui

import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.order.ordersummary.data.KeyValueStringPairData
import com.zomato.ui.android.nitro.header.mvvm.data.HeaderRvData
import com.zomato.ui.lib.atom.ZTextView

// The rows of an order's summary page (their layouts: order_*_layout).

class PageHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.order_page_title)
    /**
     * The typed lookup means the layout must declare this id as an OrderPageSubtitleView.
     */
    val subtitleView: OrderPageSubtitleView = view.findViewById(R.id.order_page_subtitle)
}

/** A page header's subtitle, whose colour may be given by type (0: the normal text colour). */
class OrderPageSubtitleView @JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null) : ZTextView(context, attrs) {
    fun setTextColorType(type: Int) {
        setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.z_text_color))
    }
}

class RestaurantHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.order_restaurant_name)
    val subtitleView: TextView = view.findViewById(R.id.order_restaurant_address)
}

class RatingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The bar is wrapped so that binding code can pass an Int rating.
     */
    val ratingView = RatingView(view.findViewById(R.id.order_rating_bar))

    /** The order's rating in stars. */
    class RatingView(private val bar: RatingBar) {
        fun setRating(rating: Int) {
            // RatingBar takes a float, so a rating of 4 becomes 4.0f stars.
            bar.rating = rating.toFloat()
        }
    }
}

/** A section header's title (the summary's own header rows). */
class HeaderView(private val view: TextView) {
    fun setData(data: HeaderRvData?) {
        // Null data sets a null title, clearing what a recycled row showed before.
        view.text = data?.title
    }
}

/** A key and its value on one line. */
class KeyValueView(val view: View) {
    /**
     * The views are looked up on every call, so any view holding these two ids can be wrapped.
     * Null data clears both texts.
     */
    fun setData(data: KeyValueStringPairData?) {
        view.findViewById<TextView>(R.id.key_value_key).text = data?.keyText
        view.findViewById<TextView>(R.id.key_value_value).text = data?.valueText
    }
}

class OrderSummaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val headerView = HeaderView(view.findViewById(R.id.order_summary_header))
    /**
     * The typed lookup means the layout must use FavoriteButton for this id.
     */
    val favoriteButton: FavoriteButton = view.findViewById(R.id.toggle_button_favorite)
}

/** The order's favourite toggle: its text, and its state as selected. */
class FavoriteButton @JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null) : Button(context, attrs) {
    fun setFavoriteState(isFavorite: Boolean, animate: Boolean) {
        // Favourite is stored as the view's selected state, which state-list resources read.
        isSelected = isFavorite
    }
}

class OrderDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val detailsView: View = view.findViewById(R.id.order_details_description)
    val headerView = HeaderView(view.findViewById(R.id.order_details_header))
    /**
     * Each detail row is a separate view with its own key and value children, set through
     * KeyValueView.setData.
     */
    val orderNumberView = KeyValueView(view.findViewById(R.id.key_value_view_order_number))
    val paymentView = KeyValueView(view.findViewById(R.id.key_value_view_payment))
    val timeView = KeyValueView(view.findViewById(R.id.key_value_view_time))
    val phoneView = KeyValueView(view.findViewById(R.id.key_value_view_phone))
    val deliveryAddressView = KeyValueView(view.findViewById(R.id.key_value_view_delivery_address))
    val schedulingContainer: View = view.findViewById(R.id.order_details_scheduling)
    /**
     * The container itself is the KeyValueView's root, so its key and value views are found inside
     * it.
     */
    val schedulingView = KeyValueView(schedulingContainer)
}

class OrderSummaryFooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view.findViewById(R.id.order_summary_footer_text)
}
