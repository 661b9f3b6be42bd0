/*
 * Renders the cart's special-instructions row as link text with a clear button. With no
 * instruction entered it shows the item's title centred and hides the clear button; once an
 * instruction exists it shows that text aligned to the start with the clear button visible. Every
 * holder created gets the click listener given to the binder.
 */
package menucart.rv.binders

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.rv.data.cart.CartSpecialInstructionsData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.setPaddingFromConfig
import menucart.deliveryinstruction.SpecialInstructionsViewHolder
import rv.renderer.ItemViewRenderer

class CartSpecialInstructionsBinder(val specialCookingInstructionsClickListener: SpecialInstructionsViewHolder.SpecialInstructionsClickListener) :
        ItemViewRenderer(CartSpecialInstructionsData::class.java) {

    override fun bindView(data: UniversalRvData, viewHolder: RecyclerView.ViewHolder?) {
        val instructionsData = data as CartSpecialInstructionsData
        val holder = viewHolder as SpecialInstructionsViewHolder?
        super.bindView(data, holder)
        if (holder == null) return
        // TextUtils.isEmpty is true for both null and an empty string, so either case shows the
        // title.
        if (TextUtils.isEmpty(instructionsData.specialIntruction)) {
            holder.instructionText.setLinkText(instructionsData.title)
            holder.clearButton.visibility = View.GONE
            val layoutParams = holder.instructionText.layoutParams as RelativeLayout.LayoutParams
            // The opposite rule is removed first because a reused holder may still carry it from
            // an earlier bind, and RelativeLayout would then hold both centring and start
            // alignment at once.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START)
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            // Assigning the params back makes the view lay itself out again with the changed
            // rules.
            holder.instructionText.layoutParams = layoutParams
        } else {
            holder.instructionText.setLinkText(instructionsData.specialIntruction)
            holder.clearButton.visibility = View.VISIBLE
            val layoutParams = holder.instructionText.layoutParams as RelativeLayout.LayoutParams
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            holder.instructionText.layoutParams = layoutParams
        }
        // With no layout config, the padding is left as it is.
        instructionsData.layoutConfigData?.let {
            holder.itemView.setPaddingFromConfig(it)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context: Context = parent.context
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_special_instruction, parent, false)
        return SpecialInstructionsViewHolder(itemView, specialCookingInstructionsClickListener)
    }
}
