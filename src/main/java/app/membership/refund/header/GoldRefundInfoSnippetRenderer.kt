/*
 * Builds recycler view holders for GoldRefundInfoSnippetData items. Each holder wraps a new
 * GoldRefundInfoSnippetView that fills the parent's width, wraps its content in height and gets
 * this renderer's interaction.
 */
package app.membership.refund.header

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sushi.renderer.DefaultPaymentHandler
import com.zomato.ui.lib.utils.rv.adapter.renderers.CardViewHolder as RendererViewHolder
import com.application.zomato.red.screens.cancelmembership.snippets.GoldRefundInfoSnippetData

class GoldRefundInfoSnippetRenderer(var interaction: GoldRefundInfoSnippetView.SnippetInteraction? = null) : DefaultPaymentHandler<GoldRefundInfoSnippetData>(
    GoldRefundInfoSnippetData::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context

        // The interaction is read when each holder is created, so reassigning it later only
        // reaches views built afterwards.
        val view =
            GoldRefundInfoSnippetView(context, interaction = interaction).apply {
                layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            }
        return RendererViewHolder(view, view)
    }
}
