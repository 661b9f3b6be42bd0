/*
 * Runs on the RecyclerView after the page items are set and pushes the view model's stored
 * progress value into the first horizontal row, but only when that row starts with a progress
 * circle.
 */
package com.zomato.library.edition.reward

import androidx.recyclerview.widget.RecyclerView
import app.modules.ui.lib.utils.rv.renderers.base.HorizontalRvRenderer
import com.zomato.ui.lib.data.progress.ZProgressCircleDataType1
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData

class EditionRewardSetAdapterItemsListener(val fragment: EditionRewardFragment) : ((RecyclerView) -> Unit) {
    override fun invoke(it: RecyclerView) {
        // Inside this block, it is the progress value, which shadows the RecyclerView parameter,
        // and that value goes into the UpdateProgress payload; nothing happens when progressValue
        // is null.
        fragment.viewModel.progressValue?.let {
            val hrzIndex = fragment.adapter.items.indexOfFirst { item -> item is HorizontalRvData }.run {
                if (this == -1)
                    null
                else
                    this
            }
            if (hrzIndex != null) {
                (fragment.adapter.getItem(hrzIndex) as? HorizontalRvData)?.run {
                    horizontalListItems?.run {
                        if (getOrNull(0) is ZProgressCircleDataType1) {
                            fragment.adapter.notifyItemChanged(hrzIndex, HorizontalRvRenderer.Payload.UpdateProgress(it))
                        }
                    }
                }
            }
        }
    }
}
