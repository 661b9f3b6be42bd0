/*
 * Adapts ViewPager page changes to a pager holder's selection listener, passing on only the
 * selected position and ignoring scroll progress and state changes.
 */
package app.menu.dish

import androidx.viewpager.widget.ViewPager

class PageChangeListener(val listener: PagerViewHolder) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        //do nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //do nothing
    }

    override fun onPageSelected(position: Int) {
        // Reaches whichever PageSelectionListener the holder was built with.
        listener.listener.onPageSelected(position)
    }
}
