/*
 * Renderer that builds one PrefsCategoryView per NotificationPrefsCategoryData item and gives
 * every row the same toggle listener, so that switch changes reach it.
 */
package app.notification.prefs

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.application.zomato.notification.data.NotificationPrefsCategoryData

import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import com.zomato.ui.lib.utils.rv.adapter.renderers.CardViewHolder as ItemViewHolder

class PrefsCategoryDelegate(
    private val interaction: NotificationToggleListener?,
    viewType: Int = 1
) : UniversalRenderer<NotificationPrefsCategoryData, RecyclerView.ViewHolder>(NotificationPrefsCategoryData::class.java, viewType) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The view is constructed in code rather than inflated into the parent, so full-width,
        // content-height layout params are set here.
        val prefsView = PrefsCategoryView(parent.context, interaction = interaction).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return ItemViewHolder(prefsView, prefsView)
    }
}
