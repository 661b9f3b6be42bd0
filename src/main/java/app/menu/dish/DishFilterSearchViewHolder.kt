/*
 * Binds the menu's sticky bar, which shows either a pure-veg badge or a horizontal list of dish
 * filter tags, plus a search button coloured from the data's colour config. Binding stores the
 * data in dishFilterData for the item decoration to read. Layout changes made for long filter
 * lists are undone on later binds from a snapshot taken at construction.
 */
package app.menu.dish

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.dish.MenuSearchViewHolder.SearchClickListener
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.DishFilterSearchData
import com.library.zomato.ordering.menucart.rv.renderers.DishTypeTagVR
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setBackgroundWithCornerRadiiAndStroke
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.core.ui.kit.config.SushiConfigHolder
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import lib.common.utils.helpers.ResourceUtils

class DishFilterSearchViewHolder(
    itemView: View,
    filterRendererList: List<UniversalRenderer<UniversalRvData, RecyclerView.ViewHolder?>?>,
    val listener: DishFilterSearchListener? = null
) : RecyclerView.ViewHolder(itemView) {
    var dishFilterData: DishFilterSearchData? = null
    val searchIcon = itemView.findViewById<ZIconFontTextView>(R.id.search_icon)
    val searchText = itemView.findViewById<ZTextView>(R.id.search_text)
    val searchContainer = itemView.findViewById<LinearLayout>(R.id.search_icon_container)
    val pureVegContainer = itemView.findViewById<LinearLayout>(R.id.pure_veg_container)
    val filtersContainer = itemView.findViewById<LinearLayout>(R.id.filters)

    val filterRecyclerView = itemView.findViewById<ZTouchInterceptRecyclerView>(R.id.sticky_recycler_view)
    val adapter = UniversalAdapter(filterRendererList)
    val menuHeaderText = itemView.findViewById<ZTextView>(R.id.menu)
    val rootLayout: ConstraintLayout = itemView as ConstraintLayout
    /**
     * The root's constraints as they were at construction, before any bind changed them; they are
     * restored when the header text is shown again.
     */
    private val initialConstraintSet = ConstraintSet().apply { clone(rootLayout) }
    /**
     * The original end padding of the filters container, restored together with the constraints.
     */
    private val initialFiltersPaddingEnd = filtersContainer.paddingRight
    val strokeWidth: Int = 2

    init {
        // The decoration gets this holder so that it can read dishFilterData while it measures
        // each tag.
        filterRecyclerView.addItemDecoration(SearchFilterItemDecoration(this))
        filterRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        filterRecyclerView.adapter = adapter
        // The click listener is set once here, not on each bind, so it always calls the listener
        // given to the constructor.
        searchContainer.setOnClickListener {
            listener?.onSearchClicked()
        }
    }

    fun bind(data: DishFilterSearchData) {
        dishFilterData = data
        // Pure veg container bg
        val corners = SushiConfigHolder.resourceProvider?.getDimension(R.dimen.corner_radius_large) ?: 0f
        // Eight equal radii round all four corners; without a resource provider the radius is 0
        // and the corners are square.
        pureVegContainer.setBackgroundWithCornerRadiiAndStroke(ContextCompat.getColor(itemView.context, R.color.sushi_green_050),
            floatArrayOf(corners, corners, corners, corners, corners, corners, corners, corners), ContextCompat.getColor(itemView.context, R.color.sushi_green_100), strokeWidth)
        // Pure veg hides the whole filter row and keeps the header text visible.
        if(data.pureVeg) {
            filtersContainer.visibility = View.GONE
            pureVegContainer.visibility = View.VISIBLE
            menuHeaderText.visibility = View.VISIBLE
        } else {
            filtersContainer.visibility = View.VISIBLE
            pureVegContainer.visibility = View.GONE
            // More than two filters hides the header text to give the row more room. For example,
            // three filters hide it and two keep it; a null filter list counts as zero.
            if((data.availableFilters?.size ?: 0) > 2) {
                menuHeaderText.visibility = View.GONE
                // Header text is hidden, so pin the filters to the parent's start
                val constraintSet = ConstraintSet()
                constraintSet.clone(rootLayout)
                constraintSet.connect(R.id.filters, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                constraintSet.applyTo(rootLayout)
                // While the row is pinned to the parent's start, its end padding shrinks to the
                // femto spacing.
                filtersContainer.setPadding(filtersContainer.paddingLeft, filtersContainer.paddingTop, ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_femto), filtersContainer.paddingBottom)
            } else {
                menuHeaderText.visibility = View.VISIBLE
                // Restores the constraints from construction time, which undoes the start pinning
                // from an earlier bind of a recycled holder.
                initialConstraintSet.applyTo(rootLayout)
                filtersContainer.setPadding(filtersContainer.paddingLeft, filtersContainer.paddingTop, initialFiltersPaddingEnd, filtersContainer.paddingBottom)
                // A width of 0 means match-constraints in a ConstraintLayout, so the row fills the
                // space between its constraints.
                filtersContainer.layoutParams.width = 0
            }
        }
        val list = arrayListOf<DishTypeTagVR.DishTagData>()

        // A null or empty filter list leaves the list empty, so setItems clears any tags from a
        // previous bind.
        data.availableFilters?.takeIf { it.isNotEmpty() }?.let {
            for (filter in it) {
                list.add(DishTypeTagVR.DishTagData(filter, data.colorConfig))
            }
        }
        adapter.setItems(list)

        val colorConfig = data.colorConfig
        // If colorConfig or its bgColor resolves to no colour, the list background is transparent.
        filterRecyclerView.setBackgroundColor(getColorFromData(itemView.context, colorConfig?.bgColor) ?: ResourceUtils.getColor(R.color.color_transparent))

        val searchColorConfig = colorConfig?.searchColorConfig
        // The fallbacks are a white fill, a grey border, a red icon and grey text, each used when
        // the matching colour in searchColorConfig resolves to none.
        val searchIconCorner = SushiConfigHolder.resourceProvider?.getDimension(R.dimen.sushi_corner_radius_huge) ?: 0f
        searchContainer.setBackgroundWithCornerRadiiAndStroke(getColorFromData(itemView.context, searchColorConfig?.bgColor) ?:
            ContextCompat.getColor(itemView.context, R.color.sushi_white),
            floatArrayOf(searchIconCorner, searchIconCorner, searchIconCorner, searchIconCorner,
                searchIconCorner, searchIconCorner, searchIconCorner, searchIconCorner),
            getColorFromData(itemView.context, searchColorConfig?.borderColor) ?: ContextCompat.getColor(itemView.context,
                R.color.sushi_grey_300),
            strokeWidth)
        searchIcon.setTextColor(getColorFromData(itemView.context, searchColorConfig?.iconColor) ?: ResourceUtils.getColor(R.color.sushi_red_500))
        searchText.setTextColor(getColorFromData(itemView.context, searchColorConfig?.textColor) ?: ResourceUtils.getColor(R.color.sushi_grey_600))

        // Visibility is set on every bind, so a recycled holder does not keep the previous state.
        searchContainer.visibility = if (data.searchIconVisibility) View.VISIBLE else View.GONE
    }

    interface DishFilterSearchListener: SearchClickListener {
    }
}
