/*
 * Click listener that forwards every click on its view to the parent fragment's onCloseClicked.
 */
package app.stories

import android.view.View
import com.library.zomato.ordering.zStories.ZStoriesParentFragment

class StoriesCloseClickListener(val parentFragment: ZStoriesParentFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        parentFragment.onCloseClicked()
    }

}
