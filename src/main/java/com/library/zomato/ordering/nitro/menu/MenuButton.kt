/*
 * Draws the menu's checkout bar by inflating layout_menu_button into itself and holding its views
 * in Binding. Each setter updates one part of the bar. setOldItemPrice compares against the price
 * already shown, so setPrice should come first. setNextPriceFooter writes into the same view as
 * setTax and replaces its text. ShineAnimator plays a forward animation and then the reverse once,
 * unless stopped.
 */
package com.library.zomato.ordering.nitro.menu

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.library.zomato.ordering.R
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData

/**
 * The menu's checkout bar: the cart's dish count, the payable (and the struck-out original price),
 * taxes, the message under it (or the minimum-order message), the offer snackbar over it and the
 * "next" text; a tap on it checks out.
 */
class MenuButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The bar's views. */
    class Binding(root: View) {
        /**
         * Each property has a non-null type, so an id missing from the inflated layout throws when
         * Binding is built.
         */
        val container: ConstraintLayout = root.findViewById(R.id.container_data)
        val snackbarContainer: FrameLayout = root.findViewById(R.id.snackbar_container)
        val counter: TextView = root.findViewById(R.id.counter)
        val price: TextView = root.findViewById(R.id.price)
        val oldPrice: TextView = root.findViewById(R.id.old_price)
        val tax: TextView = root.findViewById(R.id.tax)
        val text: TextView = root.findViewById(R.id.text)
        val message: TextView = root.findViewById(R.id.message)
        val movTitle: TextView = root.findViewById(R.id.mov_title)
        val movSubtitle: TextView = root.findViewById(R.id.mov_subtitle)
        val movIcon: ImageView = root.findViewById(R.id.mov_icon)
        val rightCenterText: TextView = root.findViewById(R.id.right_center_text)
    }

    /** The shine swept over the offer snackbar when it changes (MenuCheckoutObserver runs it). */
    class ShineAnimator : Animation.AnimationListener {
        /**
         * Left null, the animator's view calls do nothing.
         */
        var shineImageView: ImageView? = null
        val shineWidth = 40
        val shineRotation = 20f
        var forwardAnimation: Animation? = null
        var reverseAnimation: Animation? = null
        val animationDuration = 800L
        val startOffset = 300L
        /**
         * Chaining in onAnimationEnd continues only while this is true; stopAnimation clears it.
         */
        var isActive = false
        var isAnimating = false

        /**
         * Clears both flags and the view's running animation, so an end callback that arrives
         * afterwards is ignored.
         */
        fun stopAnimation() {
            isActive = false
            isAnimating = false
            shineImageView?.clearAnimation()
        }

        override fun onAnimationStart(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            // Animations are compared by identity. The end of the forward one starts the reverse,
            // and the end of any other stops the animator.
            if (!isActive) return
            // forth and back once
            if (animation === forwardAnimation) shineImageView?.startAnimation(reverseAnimation) else stopAnimation()
        }

        override fun onAnimationRepeat(animation: Animation?) {}
    }

    val binding: Binding
    val shineAnimator = ShineAnimator()
    /**
     * Read from resources once at construction; setNextMessage falls back to it.
     */
    val defaultText: String = context.getString(R.string.menu_button_next)
    var overrideText: String? = null
    private var showNextMessage = true

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout joins this view, and Binding(this) finds its views
        // beneath it.
        LayoutInflater.from(context).inflate(R.layout.layout_menu_button, this, true)
        binding = Binding(this)
        binding.text.text = defaultText
        // Struck through once here; setOldItemPrice changes only its text and visibility.
        binding.oldPrice.paintFlags = binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /** "1 item", "3 items", with the weight/volume text after a dot when given. */
    @JvmOverloads
    fun setItemCount(count: Int, extraText: String? = null, includeDot: Boolean = false) {
        val items = resources.getQuantityString(R.plurals.menu_button_items, count, count)
        // With count 3 and "500 g", includeDot gives the plural text, " · ", then "500 g"; without
        // includeDot only a space separates them. A blank extraText leaves only the plural text.
        binding.counter.text = if (extraText.isNullOrBlank()) items else if (includeDot) "$items · $extraText" else "$items $extraText"
    }

    fun setPrice(price: String?) {
        binding.price.text = price
    }

    /** The original price, struck out; hidden when none or the same as the payable. */
    fun setOldItemPrice(price: String?) {
        binding.oldPrice.text = price
        // Compares with the price text currently shown; when both read "₹250", the old price
        // hides.
        binding.oldPrice.visibility = if (price.isNullOrBlank() || price == binding.price.text.toString()) View.GONE else View.VISIBLE
    }

    fun setTax(tax: String) {
        binding.tax.text = tax
        binding.tax.visibility = if (tax.isBlank()) View.GONE else View.VISIBLE
    }

    fun setNextPriceFooter(text: String?) {
        // A null or blank footer leaves the tax line untouched; otherwise it replaces the tax and
        // shows.
        if (!text.isNullOrBlank()) binding.tax.apply { this.text = text; visibility = View.VISIBLE }
    }

    /** The line under the bar; returns whether a message that holds the order back shows. */
    fun setMessage(message: String, positive: Boolean): Boolean {
        binding.message.text = message
        binding.message.visibility = if (message.isBlank()) View.GONE else View.VISIBLE
        // The colour is set even when the blank message hides.
        binding.message.setTextColor(context.getColor(if (positive) R.color.sushi_green_500 else R.color.sushi_red_500))
        // True only for a non-blank negative message, for example "Add ₹50 more" with positive
        // false.
        return message.isNotBlank() && !positive
    }

    /** The minimum-order message in the bar's place; returns whether it shows. */
    fun setMovMessage(title: TextData?, subtitle: TextData?): Boolean {
        binding.movTitle.text = title?.text
        binding.movSubtitle.text = subtitle?.text
        // Only the title decides the return value; the subtitle's visibility is set separately.
        val shown = !title?.text.isNullOrBlank()
        binding.movTitle.visibility = if (shown) View.VISIBLE else View.GONE
        binding.movSubtitle.visibility = if (!subtitle?.text.isNullOrBlank()) View.VISIBLE else View.GONE
        return shown
    }

    fun setSnackBarMovIconImageView(icon: Any?) {
        // Only the icon's presence is checked here; nothing is loaded into the view.
        binding.movIcon.visibility = if (icon != null) View.VISIBLE else View.GONE
    }

    fun setButtonEnabled(enabled: Boolean) {
        binding.container.isEnabled = enabled
        // A disabled container ignores taps on the checkout listener and is dimmed to half
        // opacity.
        binding.container.alpha = if (enabled) 1f else 0.5f
    }

    fun setRightCenterText(text: ZTextData) {
        binding.rightCenterText.text = text.text
        // Shows the text without checking it; nothing in this class hides it again.
        binding.rightCenterText.visibility = View.VISIBLE
    }

    fun setCheckoutClickListener(listener: OnClickListener) {
        // Set on the container, so setButtonEnabled controls whether the listener fires.
        binding.container.setOnClickListener(listener)
    }

    fun enableNextMessage(enable: Boolean) {
        showNextMessage = enable
        binding.text.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setNextMessage(text: String?) {
        overrideText = text
        // Null or blank text restores defaultText, while overrideText still keeps the given value.
        binding.text.text = if (text.isNullOrBlank()) defaultText else text
    }
}
