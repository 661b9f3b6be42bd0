/*
 * Looks up an item layout's image, five text views and button once, at construction, so binding
 * code reuses the references. Because the fields are non-null, construction fails if any of these
 * ids is missing from the layout.
 */
package app.menucart.listeners

import android.view.View
import android.widget.ImageView
import com.library.zomato.ordering.R
import com.zomato.ui.lib.atom.ZTextView

class ItemViewHolder(itemView: View) {
    var image: ImageView = itemView.findViewById(R.id.image)
    var text1: ZTextView = itemView.findViewById(R.id.text1)
    var text2: ZTextView = itemView.findViewById(R.id.text2)
    var text3: ZTextView = itemView.findViewById(R.id.text3)
    var text4: ZTextView = itemView.findViewById(R.id.text4)
    var text5: ZTextView = itemView.findViewById(R.id.text5)
    var button: ZTextView = itemView.findViewById(R.id.button)

    interface ContentActionListener {
        fun onAction()
    }
}
