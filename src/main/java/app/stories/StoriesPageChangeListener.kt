/*
 * Keeps the activity's currentIndex equal to the selected page and, once scrolling settles, tells
 * the current story fragment to move on.
 */
package app.stories

import androidx.viewpager.widget.ViewPager
import com.library.zomato.ordering.zStories.ZStoriesActivity

class StoriesPageChangeListener(val activity: ZStoriesActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (state == 0) {
            // finished scrolling
            if (activity.currentIndex == (activity.viewPager?.currentItem ?: 0)) {
                activity.findCurrentStoryFragment()?.onNext()
            }
        }
    }

    override fun onPageSelected(position: Int) {
        activity.currentIndex = position
    }
}
