/*
 * Binds the menu's filter-and-search row into a FilterSearchViewHolder. On each bind, the holder's
 * filterData is set first, and the row-building code reads it back. One child row per available
 * filter is then built or refreshed inside vegAndEggFilterContainer, each row holding an optional
 * label and a ToggleSwitch. Rows are rebuilt only when the child count differs from the filter
 * count; otherwise the existing switches and labels are patched in place. Finally the row
 * background and the search icon are coloured from the item's colorConfig, with fixed resource
 * colours as fallbacks.
 */
package app.menu.rv.delegates

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.menu.dish.FilterItemCheckedListener
import app.menu.dish.FilterSearchViewHolder
import app.menu.dish.SearchFilterCheckedListener
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.MenuFilterSearchData
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setOvalBackgroundWithStroke
import com.zomato.ui.lib.utils.setZTextDataDefault
import ui.kit.atom.ToggleSwitch
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer as BaseRvDelegate
import lib.common.utils.helpers.ResourceUtils
import com.zomato.ui.lib.R as UiR

class MenuFilterSearchDelegate(
    private val listener: FilterSearchViewHolder.FilterSearchListener?
) : BaseRvDelegate<MenuFilterSearchData, FilterSearchViewHolder>(MenuFilterSearchData::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_menu_filter_search, parent, false)
        return FilterSearchViewHolder(view,
            listener)
    }

    override fun bindView(item: MenuFilterSearchData, holder: FilterSearchViewHolder?) {
        super.bindView(item, holder)
        // With a null holder nothing is bound.
        holder?.let { viewHolder ->
            viewHolder.filterData = item
            // Rebuild the filter rows when their count changed, otherwise update the existing rows in place
            if (viewHolder.vegAndEggFilterContainer.childCount != item.availableFilters?.size) {
                // This branch is also taken whenever availableFilters is null, because a null size
                // never equals the Int child count; then all rows are removed and none are added.
                // Example: 2 existing children and 3 filters clears the container and builds 3 new
                // rows.
                viewHolder.vegAndEggFilterContainer.removeAllViews()
                // filterData was just set to item, so this walks the same list whose size was
                // compared above.
                viewHolder.filterData?.availableFilters?.forEach {
                    viewHolder.vegAndEggFilterContainer.addView(
                        LinearLayout(viewHolder.itemView.context).apply {
                            // Each filter gets its own LinearLayout, horizontal by default, so its
                            // label sits to the left of its switch. The layout wraps its content
                            // and is centred vertically.
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.CENTER_VERTICAL
                            }
                            translationZ = resources.getDimensionPixelOffset(R.dimen.point_one_dp).toFloat()
                            elevation = resources.getDimensionPixelOffset(R.dimen.zerodp).toFloat()

                            // The label is optional; without textData the row holds only the
                            // switch. This is why the in-place branch looks for the switch at
                            // child 0 or child 1.
                            it.textData?.let { textData ->
                                val textView = ZTextView(viewHolder.itemView.context)
                                textView.setZTextDataDefault(
                                    ZTextData.createWithDefaults(
                                        23,
                                        textData,
                                        textColorResId = R.color.sushi_grey_800
                                    ),
                                    0,
                                    2
                                )
                                // Only right padding is set, to separate the label from its
                                // switch.
                                textView.setPadding(textView.resources.getDimensionPixelOffset(UiR.dimen.dimen_0),
                                    textView.resources.getDimensionPixelOffset(UiR.dimen.dimen_0),
                                    textView.resources.getDimensionPixelOffset(UiR.dimen.sushi_spacing_between),
                                    textView.resources.getDimensionPixelOffset(UiR.dimen.dimen_0))
                                val layoutParams = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                                layoutParams.gravity = Gravity.CENTER_VERTICAL
                                textView.layoutParams = layoutParams
                                this.addView(textView)
                            }
                            // The switch colour comes from the filter's colorData and falls back
                            // to sushi green 500 when that resolves to null.
                            this.addView(ToggleSwitch(viewHolder.itemView.context).apply {
                                setControlColor(getColorFromData(viewHolder.itemView.context,
                                    it.colorData) ?: resources.getColor(R.color.sushi_green_500))
                                setShowText(false)
                                setPadding(resources.getDimensionPixelOffset(UiR.dimen.dimen_0),
                                    resources.getDimensionPixelOffset(UiR.dimen.dimen_0),
                                    resources.getDimensionPixelOffset(UiR.dimen.sushi_spacing_page_side),
                                    resources.getDimensionPixelOffset(UiR.dimen.dimen_0))
                                // Only an applied filter touches the checked state; an unapplied
                                // one keeps the new switch's initial state.
                                val isChecked = it.isApplied
                                if (isChecked) {
                                    setChecked(true)
                                }
                                // The listener is attached after the initial state is set, so that
                                // setup never reaches FilterItemCheckedListener.
                                setOnCheckedChangeListener(FilterItemCheckedListener(viewHolder, it))
                            })
                        }
                    )
                }
                // This visibility swap runs only on the rebuild branch, so pureVeg decides which
                // container is shown only when the row count changes.
                if (viewHolder.filterData?.pureVeg == true) {
                    viewHolder.pureVegContainer.visibility = View.VISIBLE
                    viewHolder.vegAndEggFilterContainer.visibility = View.GONE
                } else {
                    viewHolder.vegAndEggFilterContainer.visibility = View.VISIBLE
                    viewHolder.pureVegContainer.visibility = View.GONE
                }
            } else {
                // The in-place branch assumes child index i still belongs to filter i, as built
                // above.
                viewHolder.filterData?.availableFilters?.let { availableFilters ->
                    availableFilters.forEachIndexed { index, filterItem ->
                        val container = (viewHolder.vegAndEggFilterContainer.getChildAt(index) as? LinearLayout)
                        // Safe casts mean a missing or unexpected child yields nulls; every call
                        // below is then skipped for that filter.
                        val textView = (container?.getChildAt(0) as? ZTextView)
                        // The switch is child 0 when the row has no label and child 1 when it
                        // does.
                        val checkbox = (container?.getChildAt(if (textView == null) 0 else 1) as? ToggleSwitch)
                        // When the state differs, the listener is detached, the state is set, and
                        // a SearchFilterCheckedListener is attached. This listener type differs
                        // from the one used when rows are built. A null switch makes all three
                        // calls no-ops.
                        if (checkbox == null || filterItem.isApplied != checkbox.isChecked) {
                            checkbox?.setOnCheckedChangeListener(null)
                            checkbox?.isChecked = filterItem.isApplied
                            checkbox?.setOnCheckedChangeListener(SearchFilterCheckedListener(filterItem,
                                viewHolder))
                        }
                        // A label is updated only if it already shows text that differs; a label
                        // with null text is left untouched.
                        if (textView?.text != null && textView.text != filterItem.textData?.text) {
                            textView.text = filterItem.textData?.text
                        }
                    }
                }
            }

            // The whole row gets the configured background, or transparent when none resolves.
            val bgColorRes = getColorFromData(viewHolder.itemView.context,
                item.colorConfig?.bgColor)
                ?: ResourceUtils.getColor(R.color.color_transparent)
            viewHolder.itemView.setBackgroundColor(bgColorRes)

            // The oval behind the search icon takes its fill and stroke colours from
            // searchColorConfig, each with its own fallback.
            val searchBgColor = getColorFromData(viewHolder.itemView.context,
                item.colorConfig?.searchColorConfig?.bgColor)
                ?: ResourceUtils.getColor(R.color.z_color_background)

            val borderColor = getColorFromData(viewHolder.itemView.context,
                item.colorConfig?.searchColorConfig?.borderColor)
                ?: ResourceUtils.getColor(R.color.sushi_grey_200)

            viewHolder.searchIcon.setOvalBackgroundWithStroke(searchBgColor,
                borderColor,
                ResourceUtils.getDimension(R.dimen.corner_stroke_one))

            val iconColor = getColorFromData(viewHolder.itemView.context,
                item.colorConfig?.searchColorConfig?.iconColor)
                ?: ResourceUtils.getColor(R.color.sushi_grey_800)
            // The icon colour is applied as text colour, which means the search icon is drawn as
            // text.
            viewHolder.searchIcon.setTextColor(iconColor)

            // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift when
            // it is hidden.
            if (item.searchIconVisibility) {
                viewHolder.searchIcon.visibility = View.VISIBLE
            } else {
                viewHolder.searchIcon.visibility = View.INVISIBLE
            }
        }
    }
}
