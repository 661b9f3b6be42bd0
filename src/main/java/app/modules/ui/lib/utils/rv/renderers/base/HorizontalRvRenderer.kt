/*
 * This rail renderer can update its progress circles without rebinding the whole rail. A rebind
 * that carries an UpdateProgress payload rewrites the circles' values inside the rail's own
 * adapter. Any other rebind goes to the base renderer.
 */
package app.modules.ui.lib.utils.rv.renderers.base

import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.data.progress.ZProgressCircleDataType1
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData
import com.zomato.ui.lib.utils.rv.viewrenderer.horizontal.HorizontalRvViewRenderer

/** A horizontal rail of rows; a progress payload updates the rail's progress circles in place. */
class HorizontalRvRenderer(renderers: List<UniversalRenderer<*, *>?>) : HorizontalRvViewRenderer(renderers) {

    sealed class Payload {
        data class UpdateProgress(val progress: Float) : Payload()
    }

    override fun rebindView(item: HorizontalRvData, holder: RailHolder?, payloads: MutableList<Any>) {
        // When several updates are queued, only the last one counts: payloads of 30 then 55 set
        // 55.
        val update = payloads.filterIsInstance<Payload.UpdateProgress>().lastOrNull()
        if (update == null) {
            super.rebindView(item, holder, payloads)
            return
        }
        holder ?: return
        holder.adapter.items.forEachIndexed { index, child ->
            val circle = child as? ZProgressCircleDataType1 ?: return@forEachIndexed
            // The circle is replaced by copies, and the object it came from is not changed. A
            // circle without progress data keeps its entry but is still redrawn.
            circle.progressData?.let { holder.adapter.items[index] = circle.copy(progressData = it.copy(progressValue = update.progress)) }
            holder.adapter.notifyItemChanged(index)
        }
    }
}
