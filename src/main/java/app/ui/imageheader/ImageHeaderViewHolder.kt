/*
 * Header row holder that exposes the title image, subtitle and right icon views. It also declares
 * the callback interface that a header click handler calls with its item.
 */
package app.ui.imageheader

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import payments.zomato.paymentkit.R
import com.zomato.ui.lib.atom.ZIconFontTextView as IconFontTextView

class ImageHeaderViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Views are found by id lazily on first use and reused afterwards, since a holder's itemView
     * never changes.
     */
    val titleImage: ImageView by lazy { itemView.findViewById<ImageView>(R.id.section_title_image) }
    val subtitle: TextView by lazy { itemView.findViewById<TextView>(R.id.section_subtitle) }
    val rightIcon: IconFontTextView by lazy { itemView.findViewById<IconFontTextView>(R.id.section_right_icon) }

    companion object

    interface ImageHeaderClickListener {

        fun onItemClick(item: ImageHeader?)
    }
}
