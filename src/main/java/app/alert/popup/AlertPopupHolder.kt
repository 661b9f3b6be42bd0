/*
 * Binds an AlertData model onto a rounded popup view: an icon or image, a full-width image, a
 * Lottie animation, a title, a message, up to three action buttons and an optional bottom strip.
 * bindAlert looks up every view from itemView on each call and sets each part's visibility from
 * the data, so one holder can be bound again with new data. A null AlertData hides the animation,
 * the buttons and the bottom strip. configureButton styles each shown button. ButtonClickListener
 * routes taps to the AlertCommunicator and then reports them for tracking.
 */
package app.alert.popup

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import lib.common.utils.helpers.ResourceUtils
import app.tracking.TrackingUtils
import app.core.ui.kit.config.SushiConfigHolder
import app.uikit.utils.IconSpanUtils
import com.library.zomato.ordering.R
import com.zomato.library.mediakit.model.AlertData
import com.zomato.ui.android.imageViews.ZImageView
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.animation.ZLottieAnimationView
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getAccentColor
import com.zomato.ui.lib.utils.getButtonSizeIndex
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.getSizeFromName
import com.zomato.ui.lib.utils.setBottomExtendedOutline
import com.zomato.ui.lib.utils.setImageDataOrHideDefault
import com.zomato.ui.lib.utils.setMarginsFromConfig
import com.zomato.ui.lib.utils.setPaddingFromConfig
import com.zomato.ui.lib.utils.setZTextDataDefault

/**
 * itemView is the popup's root view, and every child view is looked up from it by id. communicator
 * receives the positive, negative and neutral taps through ButtonClickListener.
 */
class AlertPopupHolder(val itemView: View, val communicator: AlertCommunicator) {

    /**
     * One radius is shared by the card background, the full image's bottom outline and the lower
     * corners of the bottom container, so they line up.
     */
    val cornerRadius = ResourceUtils.getDimension(R.dimen.corner_radius)

    init {
        // The rounded white card background is set once when the holder is built, not on each
        // bind.
        ViewUtils.setBackgroundWithCornerRadius(itemView, ResourceUtils.getColor(R.color.sushi_white), cornerRadius)
    }

    fun bindAlert(data: AlertData?) {
        // The icon font path is taken when there is no image, including when data itself is null.
        // Otherwise only the rounded image view is filled.
        if (data?.image == null) {
            itemView.findViewById<ZIconFontTextView>(R.id.popup_icon)?.let {
                // The icon text is the font glyph code. A null code leaves blank text, so the
                // visibility check below hides the icon.
                it.text = data?.icon?.code
                val color =
                    itemView.context.getColorFromData(data?.icon?.color) ?: itemView.context.getAccentColor()
                it.setTextColor(color)
                it.visibility = if (it.text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        }
        else {
            val imageView: ZRoundedImageView? = itemView.findViewById(R.id.alert_image)
            imageView.setImageDataOrHideDefault(data.image)
        }

        val imageViewFull: ZImageView? = itemView.findViewById(R.id.full_image)
        // The full image view is hidden by default when fullImage is null.
        imageViewFull.setImageDataOrHideDefault(data?.fullImage)

        val imageFullOutline: ZImageView = itemView.findViewById(R.id.full_image)
        // The outline is applied on every bind, whether or not a full image is shown.
        imageFullOutline.setBottomExtendedOutline(cornerRadius)

        itemView.findViewById<ZTextView>(R.id.popup_title)?.let {
            // Title and message both use text type 25 with the theme's primary text color
            // attribute as the default color.
            it.setZTextDataDefault(
                ZTextData.create(
                    25,
                    data?.title,
                    null,
                    null,
                    null,
                    null,
                    null,
                    android.R.attr.textColorPrimary
                )
            )
        }

        itemView.findViewById<ZTextView>(R.id.popup_message)?.let {
            it.setZTextDataDefault(
                ZTextData.create(
                    25,
                    data?.message,
                    null,
                    null,
                    null,
                    null,
                    null,
                    android.R.attr.textColorPrimary
                )
            )
        }

        val lottieAnimationView: ZLottieAnimationView? = itemView.findViewById(R.id.lottie_animation_view)
        // The Lottie view is used only when the image carries a non-blank animation URL. With no
        // image, no animation data or a blank URL, the view is hidden.
        val safeAnimationView: ZLottieAnimationView? = if (data?.image?.animationData?.url.isNullOrBlank()) {
            null
        } else {
            lottieAnimationView
        }

        if (safeAnimationView != null) {
            safeAnimationView.visibility = View.VISIBLE
            safeAnimationView.setAnimationFromUrl(data?.image?.animationData?.url)
            // A missing repeat count becomes -1, which Lottie treats as repeating forever.
            safeAnimationView.repeatCount = data?.image?.animationData?.repeatCount ?: -1
        } else {
            // This is the same view as lottie_animation_view, looked up as an ImageView only to
            // hide it.
            val imageView: ImageView = itemView.findViewById(R.id.lottie_animation_view)
            imageView.visibility = View.GONE
        }

        // Each action button stays hidden unless it has an action and a click listener could be set on it
        data?.let { alertData ->
            alertData.positiveAction?.let { positiveAction ->
                itemView.findViewById<Button>(R.id.positive_button)?.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.separator1)?.visibility = alertData.separator1Visibility
                configureButton(itemView.findViewById(R.id.positive_button), positiveAction)
                itemView.findViewById<ZButton>(R.id.positive_button)?.setOnClickListener(
                    ButtonClickListener(
                        ButtonClickListener.BTNTYPE_POSITIVE,
                        positiveAction,
                        this,
                        alertData
                    )
                )
            }
        } ?: run {
            itemView.findViewById<Button>(R.id.positive_button)?.visibility = View.GONE
            itemView.findViewById<View>(R.id.separator1)?.visibility = View.GONE
        }
        data?.let { alertData ->
            alertData.negativeAction?.let { negativeAction ->
                itemView.findViewById<Button>(R.id.negative_button)?.visibility = View.VISIBLE
                // The negative and neutral blocks follow the same pattern as the positive one.
                // Each button and its separator are shown, styled and given a listener that
                // carries its own action kind.
                itemView.findViewById<View>(R.id.separator2)?.visibility = alertData.separator1Visibility
                configureButton(itemView.findViewById(R.id.negative_button), negativeAction)
                itemView.findViewById<ZButton>(R.id.negative_button)?.setOnClickListener(
                    ButtonClickListener(
                        ButtonClickListener.BTNTYPE_NEGATIVE,
                        negativeAction,
                        this,
                        alertData
                    )
                )
            }
        } ?: run {
            itemView.findViewById<Button>(R.id.negative_button)?.visibility = View.GONE
            itemView.findViewById<View>(R.id.separator2)?.visibility = View.GONE
        }
        data?.let { alertData ->
            alertData.neutralAction?.let { neutralAction ->
                itemView.findViewById<Button>(R.id.neutral_button)?.visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.separator3)?.visibility = alertData.separator1Visibility
                configureButton(itemView.findViewById(R.id.neutral_button), neutralAction)
                itemView.findViewById<ZButton>(R.id.neutral_button)?.setOnClickListener(
                    ButtonClickListener(
                        ButtonClickListener.BTNTYPE_NEUTRAL,
                        neutralAction,
                        this,
                        alertData
                    )
                )
            }
        } ?: run {
            itemView.findViewById<Button>(R.id.neutral_button)?.visibility = View.GONE
            itemView.findViewById<View>(R.id.separator3)?.visibility = View.GONE
        }

        val bgColor = itemView.context.getColorFromData(data?.bottomContainer?.bgColor)
        // A bottom background color that cannot be resolved falls through to a transparent
        // background.
        if (bgColor != null) {
            // Only the bottom corners are rounded
            ViewUtils.setBackgroundWithCornerRadii(
                itemView.findViewById<FrameLayout>(R.id.fl_bottom_container),
                bgColor,
                floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            )
        } else {
            itemView.findViewById<FrameLayout>(R.id.fl_bottom_container)?.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.color_transparent
                )
            )
        }

        // The bottom strip and its text appear only when titleData is present, using text type 13.
        data?.bottomContainer?.titleData?.let { titleData ->
            itemView.findViewById<ZTextView>(R.id.tv_bottom_container)?.visibility = View.VISIBLE
            itemView.findViewById<FrameLayout>(R.id.fl_bottom_container)?.visibility = View.VISIBLE
            itemView.findViewById<ZTextView>(R.id.tv_bottom_container)?.setZTextDataDefault(
                ZTextData.create(
                    textViewType = 13,
                    textData = titleData,
                )
            )
        } ?: run {
            itemView.findViewById<ZTextView>(R.id.tv_bottom_container)?.visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.fl_bottom_container)?.visibility = View.GONE
        }
    }

    /**
     * Chooses one of two styling paths. With a prefix or suffix icon, the label is built as icon
     * spans. Otherwise the whole ButtonData is handed to the button, and margins and padding come
     * from layoutConfig, which the icon path does not apply.
     */
    fun configureButton(zButton: ZButton, data: ButtonData) {
        if (data.prefixIcon != null || data.suffixIcon != null) {

            // Icons on a "solid" button are white. Otherwise they take the button's color, or
            // sushi_red_400 when that color cannot be resolved.
            val iconColor = if (data.type == "solid") {
                Color.WHITE
            } else {
                (zButton.context.getColorFromData(data.color) ?: ResourceUtils.getColor(R.color.sushi_red_400))
            }

            val text = data.text

            val trailingIcon = data.suffixIcon?.code
            val leadingIcon = data.prefixIcon?.code

            val builder = StringBuilder()
            val assetPaths = ArrayList<String>()

            // Each "$" marks where the next icon code from assetPaths is drawn
            if (!leadingIcon.isNullOrEmpty()) {
                // For example, with a prefix icon code P, the text "Pay" and a suffix icon code S,
                // the builder holds "$  Pay  $" and assetPaths holds [P, S]. The two spaces
                // separate each icon from the text.
                builder.append("$").append("  ")
                assetPaths.add(leadingIcon)
            }

            builder.append(text)

            if (!trailingIcon.isNullOrEmpty()) {
                builder.append("  ").append("$")
                assetPaths.add(trailingIcon)
            }

            // Icons are sized to the sushi_textsize_300 dimension so they match the label's text
            // size.
            zButton.text = IconSpanUtils.buildIconText(
                zButton.context,
                builder,
                assetPaths.toTypedArray(),
                null,
                null,
                false,
                zButton.context.getPixelOffset(com.zomato.ui.lib.R.dimen.sushi_textsize_300),
                iconColor
            )
            // The type and size strings are mapped to the button's own style index and dimension,
            // because setData is skipped on this path.
            zButton.buttonType = data.type.getButtonSizeIndex()
            zButton.buttonDimension = data.size.getSizeFromName()
            // An explicit text color is applied only when data.color resolves. Otherwise the color
            // chosen by the button type stays.
            zButton.context.getColorFromData(data.color)?.let {color ->
                zButton.setTextColor(color)
            }
        } else {
            zButton.setData(data)
            zButton.setMarginsFromConfig(data.layoutConfig)
            zButton.setPaddingFromConfig(data.layoutConfig)
        }
    }

    /** A two-button popup's taps: button 1 is the positive action, button 2 the negative. */
    interface Interaction : AlertCommunicator {
        fun onButton1Action(buttonData: ButtonData?)

        fun onButton2Action(buttonData: ButtonData?)

        override fun onPositiveAction(buttonData: ButtonData?) = onButton1Action(buttonData)

        override fun onNegativeAction(buttonData: ButtonData?) = onButton2Action(buttonData)

        /**
         * Neutral taps are ignored by implementers of this two-button interface.
         */
        override fun onNeutralAction(buttonData: ButtonData?) {}
    }

    /**
     * kind picks which communicator callback fires. buttonData is used only for click tracking,
     * while the callback receives the matching action read from alertData.
     */
    class ButtonClickListener(
        val kind: Int,
        val buttonData: ButtonData,
        val holder: AlertPopupHolder,
        val alertData: AlertData
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (kind) {
                // The communicator callback runs first, and the click is tracked afterwards
                // through also. A kind outside the three constants does nothing.
                BTNTYPE_POSITIVE -> holder.communicator.onPositiveAction(alertData.positiveAction).also { trackClick() }
                BTNTYPE_NEGATIVE -> holder.communicator.onNegativeAction(alertData.negativeAction).also { trackClick() }
                BTNTYPE_NEUTRAL -> holder.communicator.onNeutralAction(alertData.neutralAction).also { trackClick() }
            }
        }

        private fun trackClick() {
            // Nothing is tracked when the button opts out of click tracking, or when there is no
            // resource provider or tracking sink.
            if(!buttonData.disableClickTracking()){
                SushiConfigHolder.resourceProvider?.trackingSink?.let { trackingSink ->
                    TrackingUtils.trackButtonClick(trackingSink, buttonData)
                }
            }
        }

        companion object {
            /**
             * These values are passed as kind when bindAlert creates each listener.
             */
            const val BTNTYPE_POSITIVE = 0
            const val BTNTYPE_NEGATIVE = 1
            const val BTNTYPE_NEUTRAL = 2
        }
    }
}
