/*
 * Fetches the restaurant named by resId and turns the reply into two RecyclerViews: a vertical
 * list of InfoRow text rows and a horizontal strip of snippets. load() drives everything. On
 * success it builds rows through rows(), hands them to show(), sets the snippet adapter and
 * reports the section to host. On failure it shows a single retry row. Row taps call presenter or
 * host, both looked up from the activity at tap time, so a tap does nothing when the activity
 * lacks that role.
 */
package com.application.zomato.newRestaurant.view.fragments

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bradalor.navigation.BradalorNavigator
import app.network.api.service.ServiceFactory
import com.application.zomato.R
import com.application.zomato.newRestaurant.models.data.v14.RestaurantInfo
import com.application.zomato.newRestaurant.models.data.v14.RestaurantMetaDataHolder
import com.application.zomato.newRestaurant.view.RestaurantFragment
import com.library.zomato.ordering.data.ShareData
import com.zomato.android.book.data.BookingItemModelData
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import lib.ui.core.rv.base.ViewHolderBase
import retrofit2.Call
import retrofit2.Callback
import restaurant.viewholder.factory.SnippetViewHolderFactory
import retrofit2.Response
import ui.base.adapter.PromoState

/**
 * All of a restaurant's sections on one page (GET restaurant/info): its name, cuisine, rating and cost, address,
 * phone (a tap dials), timings and highlights, then its actions, each opened by the page's navigator: book a table
 * (restaurants that take bookings), order online, reviews, write a review, share, report an error. Under them, the
 * restaurant's snippets in a horizontal strip, each row made by SnippetViewHolderFactory for its type.
 */
open class MenuSeeAllFragment : RestaurantFragment(), PromoState {

    /** A row of the page: its title, an optional line under it, and what a tap does. */
    class InfoRow(val title: String, val subtitle: String? = null, val header: Boolean = false,
                  val onClick: (() -> Unit)? = null) : UniversalRvData

    /**
     * Both lists are assigned in onCreateView before load() is first called, so the callbacks find
     * them set.
     */
    private lateinit var list: RecyclerView
    private lateinit var snippets: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = RecyclerView(requireContext()).apply {
            id = R.id.restaurant_page_rows
            layoutManager = LinearLayoutManager(context)
        }
        snippets = RecyclerView(requireContext()).apply {
            id = R.id.restaurant_page_snippets
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // The request starts before the views are attached. Adapters are set only when the reply
        // arrives, so both lists start empty.
        load()
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // The rows take all the height left over after the snippet strip, which wraps its
            // content.
            addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(snippets, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Each call sends a fresh request for the current resId.
     */
    fun load() {
        ServiceFactory.create(RestaurantInfo.Api::class.java).getInfo(resId).enqueue(object : Callback<RestaurantInfo> {
            override fun onResponse(call: Call<RestaurantInfo>, response: Response<RestaurantInfo>) {
                val info = response.body()
                if (!response.isSuccessful || info == null) return onFailure(call, RuntimeException())
                // getString and the views need an attached fragment, so a reply that arrives after
                // detachment is dropped.
                if (!isAdded) return
                show(rows(info))
                if (isAdded) snippets.adapter = SnippetsAdapter(info.snippets.orEmpty())
                // The host gets the id as text, the name or an empty string, a freshly built copy
                // of the rows, and false.
                host?.onSectionLoaded(info.resId.toString(), info.name.orEmpty(), rows(info), false)
            }

            override fun onFailure(call: Call<RestaurantInfo>, t: Throwable) {
                if (!isAdded) return
                // The retry row tells the host first, then calls load() again. Each tap starts one
                // more request.
                show(listOf(InfoRow(getString(R.string.res_info_failed), getString(R.string.res_page_retry)) {
                    host?.onRetryClicked()
                    load()
                }))
            }
        })
    }

    /**
     * Rows come in a fixed order: header, address, phone and timings, then the optional highlights
     * and booking rows, then the action rows. The header's subtitle joins cuisine, rating and cost
     * with " · ", for example "Cafe · 4.5 · ₹600 for two". A null cuisine drops its part.
     */
    private fun rows(info: RestaurantInfo): List<InfoRow> {
        val rows = mutableListOf(
            InfoRow(info.name.orEmpty(), listOfNotNull(info.cuisine, "${info.rating}", "₹${info.costForTwo} for two").joinToString(" · "), header = true),
            InfoRow(getString(R.string.res_page_address), info.address),
            InfoRow(getString(R.string.res_page_phone), info.phone) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call.
                // Spaces are stripped, so "98 76" becomes "tel:9876".
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.phone?.replace(" ", ""))))
            },
            InfoRow(getString(R.string.res_page_timings), info.timings))
        // Added only for a non-empty list, joined with ", ".
        info.highlights?.takeIf { it.isNotEmpty() }?.let { rows.add(InfoRow(getString(R.string.res_page_highlights), it.joinToString(", "))) }
        // The booking row exists only when the reply has a table_booking object. Its medio flag
        // and provider go into BookingItemModelData, with the phone as a one-element list, or an
        // empty list if there is no phone.
        info.tableBooking?.let { booking ->
            rows.add(InfoRow(getString(R.string.res_page_book)) {
                presenter?.openBookingItem(BookingItemModelData(info.resId, info.name, listOfNotNull(info.phone),
                    booking.medioSupport, booking.provider), Bundle(), "")
            })
        }
        rows.add(InfoRow(getString(R.string.res_page_order)) {
            presenter?.openReviews(Bundle().apply { putInt("res_id", info.resId) })
        })
        rows.add(InfoRow(getString(R.string.res_page_reviews)) { presenter?.showTabTitle(info.resId, "restaurant_page") })
        rows.add(InfoRow(getString(R.string.res_page_write_review)) {
            presenter?.showLocationPin(info.resId, info.rating, info.name.orEmpty(), info.address.orEmpty())
        })
        rows.add(InfoRow(getString(R.string.res_page_share)) {
            val share = ShareData(info.name, "ordering://menu?res_id=${info.resId}")
            host?.onShareRequested(share)
            (presenter as? BradalorNavigator)?.shareRestaurant(share, "share_restaurant")
        })
        rows.add(InfoRow(getString(R.string.res_page_report)) {
            // Passes the id and name so the report names the restaurant.
            presenter?.showMetaData(RestaurantMetaDataHolder(info.resId, info.name))
        })
        return rows
    }

    /**
     * Each call swaps in a new adapter built over the given list, so the retry row and the loaded
     * rows never appear together.
     */
    private fun show(rows: List<InfoRow>) {
        if (!isAdded) return
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = rows[position]
                (holder.itemView as TextView).apply {
                    text = listOfNotNull(row.title, row.subtitle).joinToString("\n")
                    // Header rows and tappable rows are bold. All other rows use the normal
                    // typeface.
                    setTypeface(null, if (row.header || row.onClick != null) Typeface.BOLD else Typeface.NORMAL)
                    // Holders are recycled, so the listener and clickability are reset on each
                    // bind. A row without onClick gets a null listener and stops being clickable.
                    setOnClickListener(row.onClick?.let { click -> View.OnClickListener { click() } })
                    isClickable = row.onClick != null
                }
            }

            override fun getItemCount() = rows.size
        }
    }

    /** The snippets' strip: each row as the factory makes it for the item's type; a type it doesn't know shows nothing. */
    private inner class SnippetsAdapter(val items: List<HorizontalRvListItemData>) : RecyclerView.Adapter<ViewHolderBase<*, *>>() {
        private val factory = SnippetViewHolderFactory(this@MenuSeeAllFragment)

        override fun getItemCount() = items.size

        /**
         * The item's own type is used as the view type, so the factory picks the holder from it.
         */
        override fun getItemViewType(position: Int) = items[position].type

        /**
         * When the factory returns null for a type, an empty View takes its place, so the strip
         * keeps one slot per item.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderBase<*, *> =
            factory.createViewHolder(parent, viewType) ?: ViewHolderBase<Any?, Any?>(View(parent.context))

        override fun onBindViewHolder(holder: ViewHolderBase<*, *>, position: Int) = holder.bind(items[position])
    }
}
