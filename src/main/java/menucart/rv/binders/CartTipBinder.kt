/*
 * Renders the cart's rider-tip card with headings, a total, a row of tip pills, an apply button
 * and a footer, and updates parts of it in place through payloads. bindView stores the CartTipData
 * on the holder, builds pills from the first non-empty of tipButtons, pillTexts or tipAmounts, and
 * wires a CartTipOptionListener to them. It then sets the total's visibility and either highlights
 * a pill or clears the highlight. rebindView later applies total, total-text and highlight
 * payloads to the same holder.
 */
package menucart.rv.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.cart.CartTipData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.ztiptagview.ZTipPillViewData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.setZTextDataDefault
import menucart.deliveryinstruction.CartTipOptionListener
import menucart.deliveryinstruction.CartTipViewHolder
import app.ordering.share.OrderUtils
import rv.renderer.ItemViewRenderer
import unnamed.CartTipPillClickListener
import java.math.BigDecimal

class CartTipBinder(val clickListener: CartTipViewHolder.CartTipClickListener?) : ItemViewRenderer(CartTipData::class.java) {

    override fun bindView(data: UniversalRvData, viewHolder: RecyclerView.ViewHolder?) {
        val tipData = data as CartTipData
        val holder = viewHolder as CartTipViewHolder?
        super.bindView(tipData, holder)
        if (holder == null) return

        // Stored on the holder so that rebindView can later change its total.
        holder.tipData = tipData

        holder.apply {
            title.setZTextDataDefault((ZTextData.createWithDefaults(textSize = 24, text = tipData.title, textColorResId = R.color.sushi_grey_900)))
            subtitle.setZTextDataDefault((ZTextData.createWithDefaults(textSize = 12, text = tipData.subtitle, textColorResId = R.color.sushi_grey_600)))
            subtitle2.setZTextDataDefault((ZTextData.createWithDefaults(textSize = 12, text = tipData.subtitle2, textColorResId = R.color.sushi_grey_500)))

            bindTotal(tipData)

            tipOptionView.setIsIncrementTipLogicEnabled(tipData.shouldAllowIncrement)
            // Sources are checked in order, so tipButtons wins over pillTexts and pillTexts over
            // tipAmounts; when all three are empty, no pills are populated and no option listener
            // is set.
            if (!tipData.tipButtons.isNullOrEmpty()) {
                tipOptionView.populateTipButtons(tipData.tipButtons!!, getDefaultTipIndex())
                tipOptionView.setCartRiderTipOptionViewListener(CartTipOptionListener(this, false, tipData))
            } else if (!tipData.pillTexts.isNullOrEmpty()) {
                // Plain texts become pills that carry only their label and position, with no
                // amount.
                tipOptionView.populateTipButtons(tipData.pillTexts!!.mapIndexed { index, s ->
                    ZTipPillViewData(false, null, null, s, null, null, index)
                }, getDefaultTipIndex())
                tipOptionView.setCartRiderTipOptionViewListener(CartTipOptionListener(this, true, tipData))
            } else if (!tipData.tipAmounts.isNullOrEmpty()) {
                val TipButtons = tipData.tipAmounts!!.mapIndexed { index, o ->
                    val tipItemText =
                        if (tipData.tipPillShowsCurrency) OrderUtils.joinWithNumber(tipData.currency, o.toInt(), tipData.currencySuffix) else o.toString()
                    ZTipPillViewData(
                        false,
                        null,
                        null,
                        tipData.charBeforeTipItem + tipItemText + tipData.charAfterTipItem,
                        o.toDouble(),
                        null,
                        index
                    )
                }
                tipOptionView.populateTipButtons(TipButtons, getDefaultTipIndex())
                tipOptionView.setCartRiderTipOptionViewListener(CartTipOptionListener(this, false, tipData))
            }

            // The apply button and the total view use the same listener class, told apart only by
            // the first argument.
            applyButton.setOnClickListener(unnamed.CartTipPillClickListener(0, holder))

            totalView.setOnClickListener(CartTipPillClickListener(1, holder))
            // The comparison uses BigDecimal.compareTo, so a total of 0.00 counts as zero and
            // hides the view just as 0 does.
            totalView.visibility = if (tipData.total > BigDecimal.ZERO) View.VISIBLE else View.GONE
            bindFooter(tipData)

            // The non-null assertion throws if a highlight is pending while highlightPillIndex is
            // null.
            if (isHighlightPending()) {
                highlightPill(tipData.highlightPillIndex!!, tipData.highlightPillBgColor, tipData.highlightPillTextColor)
            } else unhighlightPill(true)

        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context: Context = parent.context
        val itemView = LayoutInflater.from(context).inflate(R.layout.cart_tip_v2, parent, false)
        return CartTipViewHolder(itemView, clickListener)
    }

    override fun rebindView(data: UniversalRvData, viewHolder: RecyclerView.ViewHolder?, payloads: MutableList<Any>) {

        val tipData = data as CartTipData
        val holder = viewHolder as CartTipViewHolder?
        super.rebindView(tipData, holder, payloads)

        // Payloads run in list order, so a later one overrides what an earlier one set. Types not
        // matched below are ignored, and nothing happens when the holder is null.
        payloads.forEach {

            if (it is CartTipData.CartTipPayload.UpdateTipTotalPayload) {
                // The new total is written into the holder's stored tip data before bindTotal
                // redraws from it.
                holder?.apply { this.tipData?.apply { total = it.newTotal; bindTotal(this) } }
            } else if (it is CartTipData.CartTipPayload.UpdateTipTotalTextPayload) {
                holder?.apply {
                    with(it.newTotal) {
                        if (!isNullOrBlank()) {
                            totalText.text = it.newTotal
                            totalText.visibility = View.VISIBLE
                            totalView.visibility = View.VISIBLE
                        } else {
                            // A blank or null text makes the total INVISIBLE, which keeps its
                            // space, whereas bindView uses GONE for a zero total.
                            totalText.visibility = View.INVISIBLE
                            totalView.visibility = View.INVISIBLE
                        }

                    }
                }
            } else if (it is CartTipData.CartTipPayload.HighlightTipPayload) {
                holder?.highlightPill(it.index, it.bgColor, it.textColor)
            } else if (it is CartTipData.CartTipPayload.UnhighlightTipPayload) {
                holder?.unhighlightPill(it.skipHighlightPillIndexCheck)
            }
        }
    }
}
