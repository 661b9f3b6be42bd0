package menucart.deliveryinstruction

import android.widget.TextView
import com.zomato.ui.lib.data.text.TextData

/** Shows a cart header section's text in its view. */
class CartHeaderRenderer(private val view: TextView) {
    fun render(data: TextData) {
        view.text = data.text
    }
}
