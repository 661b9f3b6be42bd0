/*
 * Binds KYC card models to RecyclerView rows: each holder gets a new EditionKYCCardView wired to
 * the shared CardInteraction, and each bind stores the adapter position on that view.
 */
package edition.kyc.options.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zomato.ui.lib.utils.rv.adapter.renderers.CardViewHolder
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer as TypedViewRenderer
import com.zomato.library.edition.options.EditionKYCCardModel

class EditionKYCCardRenderer(
    type: Int = 1,
    layoutResId: Int? = null,
    val interaction: EditionKYCCardView.CardInteraction
) : TypedViewRenderer<EditionKYCCardModel, CardViewHolder<EditionKYCCardModel>>(EditionKYCCardModel::class.java, type) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val cardView = EditionKYCCardView(parent.context).also {
            it.interaction = interaction
        }
        // The card is passed as both item view and bindable view, so bindView can cast
        // bindableView back to EditionKYCCardView to set its position.
        return CardViewHolder(cardView, cardView)
    }

    override fun bindView(
        item: EditionKYCCardModel,
        holder: CardViewHolder<EditionKYCCardModel>?
    ) {
        super.bindView(item, holder)
        val itemView = holder?.itemView

        (holder?.bindableView as? EditionKYCCardView)?.mPosition = holder?.adapterPosition

        // Caps the card height to the space the interaction allows, once measured
        itemView?.apply {
            // Posting defers the check until after layout so measuredHeight is set; with a 900 px
            // limit a 1100 px card is set to 900, while a 700 px card, a null limit or a
            // non-positive limit leaves it unchanged.
            itemView.post {
                interaction.getMaxHeight()?.let { height ->
                    if (height > 0 && itemView.measuredHeight > height) {
                        layoutParams.height = height
                    }
                }
            }
        }
    }
}
