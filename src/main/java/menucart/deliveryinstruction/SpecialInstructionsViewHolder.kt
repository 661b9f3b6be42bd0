package menucart.deliveryinstruction

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R

/**
 * The cart's cooking-instructions row: the instruction given (or the row's title, to add one) and
 * its clear button. A tap on the row asks for the instruction; the clear button removes it.
 */
class SpecialInstructionsViewHolder(itemView: View, listener: SpecialInstructionsClickListener?) : RecyclerView.ViewHolder(itemView) {

    interface SpecialInstructionsClickListener {
        fun onSpecialInstructionsClicked()
        fun onSpecialInstructionsCleared()
    }

    val instructionText: LinkText = itemView.findViewById(R.id.special_instruction_text)
    val clearButton: View = itemView.findViewById(R.id.special_instruction_clear)

    init {
        itemView.setOnClickListener { listener?.onSpecialInstructionsClicked() }
        clearButton.setOnClickListener { listener?.onSpecialInstructionsCleared() }
    }

    /** The row's text, drawn as a link. */
    class LinkText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
        fun setLinkText(text: String?) {
            this.text = text
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
}
