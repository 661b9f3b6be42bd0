package payments.zomato.baseui.atoms.textviews

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** The payment screens' text view. */
open class PaymentsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Shows the text, or hides the view when there is none; a colour given as "#RRGGBB" (or
     * "#AARRGGBB") colours it.
     */
    fun setTextAsPerExistence(text: String?, colour: String? = null) {
        if (text.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        this.text = text
        visibility = View.VISIBLE
        if (!colour.isNullOrEmpty()) {
            setTextColor(Color.parseColor(colour))
        }
    }
}
