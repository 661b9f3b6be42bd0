/*
 * Keeps the current pages in one list that the adapter reads on every call. setData swaps that
 * list, tells the adapter, and goes back to the first page. Each page's view is built fresh
 * whenever the pager asks for it.
 */
package com.zomato.ui.lib.organisms.snippets.viewpager.type1

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import lib.common.utils.helpers.ResourceUtils

/** The kit's type-1 pager snippet: one page per item (its title over its subtitle), turned by a swipe. */
class ZViewPagerSnippetType1(context: Context, val interaction: Interaction? = null) : ViewPager(context) {

    private var pages: List<ViewPagerSnippetType1Data.Page> = emptyList()

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.getDimensionPixelOffset(com.application.zomato.R.dimen.gold_benefit_page_height))
        adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            // instantiateItem returns the page view itself as its key, so an identity check
            // matches a view to its page.
            override fun isViewFromObject(view: View, any: Any) = view === any

            override fun instantiateItem(container: ViewGroup, position: Int): Any = LinearLayout(container.context).apply {
                orientation = LinearLayout.VERTICAL
                addView(TextView(context).apply { text = pages[position].title })
                addView(TextView(context).apply { text = pages[position].subtitle })
                container.addView(this)
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) = container.removeView(any as View)

            // POSITION_NONE makes the pager drop and rebuild every page after
            // notifyDataSetChanged, so text from an earlier setData never stays on screen.
            override fun getItemPosition(any: Any): Int = PagerAdapter.POSITION_NONE
        }
    }

    fun setData(data: ViewPagerSnippetType1Data?) {
        // With null data or null items there are zero pages, and getCount gives 0.
        pages = data?.items.orEmpty()
        adapter?.notifyDataSetChanged()
        currentItem = 0
    }

    interface Interaction
}
