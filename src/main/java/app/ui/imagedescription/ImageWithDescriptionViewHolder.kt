/*
 * Row holder for an image-with-description cell. It exposes three views from the item layout and
 * declares the callback that a click handler reports to.
 */
package app.ui.imagedescription

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import payments.zomato.paymentkit.R

class ImageWithDescriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each view is looked up by id on first access and then cached. This holds because a holder
     * keeps the same itemView for its whole life.
     */
    val container: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.image_with_description_container) }
    val image: ImageView by lazy { itemView.findViewById<ImageView>(R.id.image) }
    val description: TextView by lazy { itemView.findViewById<TextView>(R.id.image_description) }

    interface ImageWithDescriptionClickListener {
        fun onItemClick(item: ImageWithDescription?)
    }

    companion object
}
