/*
 * Builds and binds one payment option row. create inflates the row layout into a new holder and
 * returns it as a plain RecyclerView.ViewHolder, so callers must cast it before calling bind. bind
 * writes one PaymentOption into the lazily found views and sets enabled state, loader visibility,
 * dimming and two click listeners. Because holders are recycled, bind sets both branches of each
 * state value, so nothing from a previous item carries over.
 */
package app.ui.paymentoption

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import payments.zomato.baseui.atoms.textviews.PaymentsTextView
import payments.zomato.paymentkit.R
import payments.zomato.ui.android.iconFonts.IconFontTextView
import unnamed.PaymentOptionTapListener

class PaymentOptionViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
    val container: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.container) }
    private val optionLogo: ImageView by lazy { itemView.findViewById<ImageView>(R.id.option_logo) }
    private val title: PaymentsTextView by lazy { itemView.findViewById<PaymentsTextView>(R.id.title) }
    private val subtitle: PaymentsTextView by lazy { itemView.findViewById<PaymentsTextView>(R.id.subtitle) }
    private val subtitle2: PaymentsTextView by lazy { itemView.findViewById<PaymentsTextView>(R.id.subtitle2) }
    private val description: PaymentsTextView by lazy { itemView.findViewById<PaymentsTextView>(R.id.description) }
    private val refreshLoader: ProgressBar by lazy { itemView.findViewById<ProgressBar>(R.id.refresh_loader) }
    val rightIcon: IconFontTextView by lazy { itemView.findViewById<IconFontTextView>(R.id.right_icon) }

    companion object {
        fun create(
            parent: ViewGroup,
        ): RecyclerView.ViewHolder {
            // Inflating with attachToRoot false leaves attaching to the RecyclerView, which adds
            // the row itself; parent still supplies the layout params.
            val viewHolder = PaymentOptionViewHolder(
                LayoutInflater.from(
                    parent.context
                ).inflate(
                    R.layout.payments_payment_option_item,
                    parent,
                    false
                )
            )
            return viewHolder
        }
    }

    fun bind(item: PaymentOption, listener: PaymentOptionClickListener?) {
        // The row is clickable only when the option is active and has an action. For example,
        // status true with a null action leaves the row disabled, while the right icon, which
        // checks status alone, stays enabled.
        container.isEnabled = item.status && item.action != null
        rightIcon.isEnabled = item.status
        optionLogo.loadImage(item.imageUrl)
        title.setTextAsPerExistence(item.title)
        subtitle.setTextAsPerExistence(item.subtitle, item.subtitleColour)
        subtitle2.setTextAsPerExistence(item.subtitle2, item.subtitle2Colour)
        description.setTextAsPerExistence(item.description, item.descriptionColour)
        rightIcon.setIcon(item.rightIcon)
        refreshLoader.visibility = if (item.refreshingLoader) View.VISIBLE else View.GONE
        // Dim the row's contents when the option is not active
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            // Only direct children get the alpha. Both 1f and 0.5f are written so that a reused
            // row loses any earlier dimming.
            child.alpha = if (item.status) 1f else 0.5f
        }
        // New listeners are created on each bind so a reused row reports its current item, not the
        // one it held before. The two listeners differ only in their first argument.
        container.setOnClickListener(
            PaymentOptionTapListener(0, listener, item)
        )
        rightIcon.setOnClickListener(
            PaymentOptionTapListener(1, listener, item)
        )
    }

    interface PaymentOptionClickListener {
        fun onItemClick(view: View, item: PaymentOption?)
        fun onRightIconClick(item: PaymentOption?)
    }

}
