package app.common.ui.kit.animation.controller

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** A page whose list moves a container at its bottom along as the list scrolls. */
interface MenuItemAnimationCallback {
    fun animateBottomContainer(recyclerView: RecyclerView, bottomSeedRvContainer: View?, adapter: UniversalAdapter, bottomContainerHeight: Float)
}
