package app.crystal.refund

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystal.data.CrystalRefundData

/** An order's refund row: what went back, a line under it, and a button when the refund offers one. */
class CrystalRefundViewHolder(view: View, val clickHandler: ClickHandler) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.crystal_refund_title)
    val subtitleView: TextView = view.findViewById(R.id.crystal_refund_subtitle)
    val refundSubtitleView: TextView = view.findViewById(R.id.crystal_refund_sub_subtitle)
    val button: RefundButton = view.findViewById(R.id.crystal_refund_button)

    /** What a tap on the refund's button does. */
    interface ClickHandler {
        fun onRefundButtonClicked(view: View, data: CrystalRefundData)
    }

    /** Shows the text, or hides the view when there is none. */
    fun showText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

class RefundButton @JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null) : Button(context, attrs) {
    fun setButtonText(text: String?) {
        setText(text)
    }
}

class CrystalRefundButtonListener(private val holder: CrystalRefundViewHolder, private val data: CrystalRefundData) : View.OnClickListener {
    override fun onClick(v: View) = holder.clickHandler.onRefundButtonClicked(v, data)
}
