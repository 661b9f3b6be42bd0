/*
 * Renders one cart delivery-instruction card from a CartDeliveryInstructionData. setData shows or
 * hides the inflated title, subtitles, top-right button, bottom-right image and bottom button, and
 * rebuilds a row of views at runtime for each bottom item. A row can hold an icon, a button, a
 * text and, for audio media, an AudioFab bound to the shared audio controls and lifecycle owner.
 * Button taps go through ButtonClickListener, which reports the action to interaction, pauses
 * every row's audio and tracks the click. Taps on the card body are reported only when the data
 * has a click action. The layout must be inflated in init before setData reads the synthetic view
 * references.
 */
package menucart.deliveryinstruction

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.address.ui.MediaPlayerControls
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.models.CartDeliveryInstructionData
import com.library.zomato.ordering.menucart.views.AudioFab
import com.zomato.ui.android.restaurantCarousel.AudioMediaData
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.ZTagData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.getPixelOffset
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setIconDataWithFontSize
import com.zomato.ui.lib.utils.setZTextDataDefault
import lib.common.utils.helpers.ResourceUtils
import commons.tracking.trackButtonClick
import kotlinx.android.synthetic.main.cart_delivery_instructions.view.*
import app.core.ui.kit.config.SushiConfigHolder
import app.ui.kit.base.utils.views.contracts.CardContract

/**
 * interaction and audioPlayerViewModel may be null. With no interaction, taps only pause audio and
 * track. audioPlayerViewModel and lifecycleOwner are handed to every AudioFab built in setData.
 */
class CartDeliveryInstructionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val interaction: CartInteraction? = null,
    val audioPlayerViewModel: MediaPlayerControls? = null,
    val lifecycleOwner: LifecycleOwner
) : FrameLayout(context, attrs, defStyleAttr), CardContract<CartDeliveryInstructionData> {

    /**
     * A null data leaves the view as it was. Otherwise each section has its own null branch that
     * hides it, so a rebind with fewer fields hides the sections that are missing.
     */
    override fun setData(data: CartDeliveryInstructionData?) {
        data?.let {
            left_icon.setIconDataWithFontSize(it.leftIcon, 8)

            val title = it.title
            if (title != null) {
                title_container.visibility = View.VISIBLE
                title_tag.setZTagDataWithVisibility(ZTagData.createFromTagData(it.titleTag))
                this.title.setZTextDataDefault(
                    ZTextData.create(type = 11, textData = title, textColor = R.color.sushi_grey_500)
                )
                // When the data leaves these null, letter spacing falls back to 0f and the title
                // to a single line.
                this.title.letterSpacing = title.letterSpacing ?: 0f
                this.title.maxLines = title.maxLines ?: 1
            } else {
                this.title.visibility = View.GONE
                title_container.visibility = View.GONE
            }

            val subtitle1 = it.subtitle1
            if (subtitle1 != null) {
                subtitle1_tag.setZTagDataWithVisibility(ZTagData.createFromTagData(it.subtitle1Tag))
                this.subtitle1.setZTextDataDefault(
                    ZTextData.create(
                        type = 25,
                        textData = subtitle1,
                        prefixText = subtitle1.prefixText,
                        suffixText = subtitle1.suffixText,
                        textColor = R.color.sushi_grey_900
                    )
                )
                // As with the title, a null maxLines keeps subtitle1 to one line.
                this.subtitle1.maxLines = subtitle1.maxLines ?: 1
            } else {
                this.subtitle1.visibility = View.GONE
            }

            val subtitle2 = it.subtitle2
            if (subtitle2 != null) {
                this.subtitle2.setZTextDataDefault(
                    ZTextData.create(type = 12, textData = subtitle2, textColor = R.color.sushi_grey_600)
                )
            } else {
                this.subtitle2.visibility = View.GONE
            }

            val rightButton = it.topRightButton
            if (rightButton != null) {
                right_button.visibility = View.VISIBLE
                right_button.setButtonData(rightButton)
                // The top-right button shares ButtonClickListener with the bottom button, so both
                // report their own clickAction, pause audio and track the same way.
                right_button.setOnClickListener(ButtonClickListener(rightButton, this, it))
            } else {
                right_button.visibility = View.GONE
            }

            val rightBottomImage = it.bottomRightImage
            if (rightBottomImage != null) {
                right_bottom_image.setImageDataDefault(rightBottomImage)
                right_bottom_image.visibility = View.VISIBLE
            } else {
                right_bottom_image.visibility = View.GONE
            }

            if (it.clickAction != null) {
                // Mode 1 makes a tap on the whole card call onDeliveryInstructionClicked. With no
                // click action the listener is cleared, so a listener from an earlier bind does
                // not fire.
                this.setOnClickListener(ContainerClickListener(1,this, it))
            } else {
                this.setOnClickListener(null)
            }

            // The background changes only when bgColor is set. If that color can't be resolved,
            // the white color resource is used. A null bgColor keeps whatever background the view
            // already had.
            if (it.bgColor != null) {
                this.setBackgroundColor(
                    context?.getColorFromData(it.bgColor)
                        ?: ContextCompat.getColor(context, com.zomato.ui.lib.R.color.sushi_white)
                )
            }

            // Clearing first keeps rows from piling up when setData runs again on the same view. A
            // null list hides the container, but an empty list leaves it visible with no rows.
            bottom_item_container.removeAllViews()
            it.bottomItems?.let { bottomItems ->
                bottom_item_container.visibility = View.VISIBLE
                bottomItems.forEach { item ->

                    val leftIcon = item.leftIcon
                    val contact = item.buttonData
                    val title = item.title
                    val media = item.media

                    // Each row is a horizontal LinearLayout whose width wraps its content and
                    // whose height is fixed to the loose spacing dimension, with its children
                    // centred vertically.
                    val itemContainer = LinearLayout(context).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        val itemContainerLayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            context.getPixelOffset(R.dimen.sushi_spacing_loose).toInt()
                        )
                        itemContainerLayoutParams.gravity = Gravity.CENTER_VERTICAL
                        layoutParams = itemContainerLayoutParams
                    }

                    leftIcon?.let {
                        val icon = ZIconFontTextView(context)
                        icon.setIconDataWithFontSize(leftIcon)
                        itemContainer.addView(icon)
                    }

                    contact?.let { buttonData ->
                        val contactButton = ZButton(context)
                        contactButton.setButtonData(buttonData)
                        // All four sides get the zero dimension, so only the button's own content
                        // sets its size inside the fixed-height row.
                        contactButton.setPadding(
                            contactButton.resources.getDimensionPixelOffset(com.zomato.ui.lib.R.dimen.dimen_0),
                            contactButton.resources.getDimensionPixelOffset(com.zomato.ui.lib.R.dimen.dimen_0),
                            contactButton.resources.getDimensionPixelOffset(com.zomato.ui.lib.R.dimen.dimen_0),
                            contactButton.resources.getDimensionPixelOffset(com.zomato.ui.lib.R.dimen.dimen_0)
                        )
                        // The button is indented by the macro spacing only when a left icon sits
                        // before it. With no icon it starts flush at 0.
                        val marginStart = leftIcon?.let {
                            contactButton.resources.getDimensionPixelOffset(R.dimen.sushi_spacing_macro)
                        } ?: 0
                        val contactLayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                            this.marginStart = marginStart
                        }
                        contactButton.layoutParams = contactLayoutParams
                        // The `it` passed here is the card data from the outer let, because this
                        // lambda names its own parameter buttonData. A button with no click action
                        // is made non-clickable.
                        buttonData.clickAction?.let { action ->
                            contactButton.setOnClickListener(
                                BottomItemClickListener(action, contactButton, this, context, null, leftIcon, it, itemContainer)
                            )
                        } ?: run {
                            contactButton.isClickable = false
                            contactButton.setOnClickListener(null)
                        }
                        itemContainer.addView(contactButton)
                    }

                    title?.let {
                        val textView = ZTextView(context)
                        textView.setZTextDataDefault(
                            ZTextData.create(type = 21, textData = it, textColor = R.color.sushi_grey_900)
                        )
                        val marginStart = leftIcon?.let {
                            textView.resources.getDimensionPixelOffset(R.dimen.sushi_spacing_macro)
                        } ?: 0
                        val textParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        textParams.gravity = Gravity.CENTER
                        textParams.marginStart = marginStart
                        textView.layoutParams = textParams
                        itemContainer.addView(textView)
                    }

                    // Only media whose type is "audio" and whose mediaData is an AudioMediaData
                    // counts. Any other type, or a different mediaData class, gives null and adds
                    // no fab.
                    val audioMediaData = (media?.let { m ->
                        when (m.type) {
                            "audio" -> m.mediaData as? AudioMediaData
                            else -> null
                        }
                    })
                    val url = audioMediaData?.url
                    // Both the data and a non-blank url are needed. For example, a url of "  " or
                    // "" adds nothing to the row.
                    if (audioMediaData != null && url != null && !url.isBlank()) {
                        val audioFab = AudioFab(context)
                        audioFab.bindAudio(audioMediaData, audioPlayerViewModel, lifecycleOwner)

                        val audioLayoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        audioLayoutParams.gravity = Gravity.CENTER
                        audioLayoutParams.marginStart = audioFab.resources
                            .getDimensionPixelOffset(R.dimen.sushi_spacing_macro)

                        audioFab.layoutParams = audioLayoutParams
                        // Because the fab goes in after the icon, button and text, it takes the
                        // last slot of the row. Any view added to the row after it would hide it
                        // from pauseAudioPlayers.
                        itemContainer.addView(audioFab)
                    }
                    bottom_item_container.addView(itemContainer)
                }
            } ?: run {
                bottom_item_container.visibility = View.GONE
            }

            val bottomButton = it.bottomButton
            if (bottomButton != null) {
                bottom_button_container.visibility = View.VISIBLE
                bottom_button_view.visibility = View.VISIBLE
                // This writes into the passed ButtonData itself, forcing the "text" type and the
                // prefix icon size. Those values are still set on it when the same object is bound
                // again.
                bottomButton.prefixIcon?.size = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_textsize_500)
                bottomButton.type = "text"
                bottom_button_view.setButtonData(bottomButton)
                bottom_button_view.compoundDrawablePadding = ResourceUtils.getDimensionPixelOffset(R.dimen.sushi_spacing_nano)
                // The container gets a rounded ripple background in the button's bgColor, falling
                // back to the red color resource when the color can't be resolved.
                ViewUtils.setRoundedRippleBackground(
                    bottom_button_container,
                    context.getColorFromData(bottomButton.bgColor) ?: ResourceUtils.getColor(R.color.sushi_red_500),
                    ResourceUtils.getDimension(R.dimen.sushi_spacing_macro),
                    ResourceUtils.getColor(R.color.photo_feedback_ripple)
                )
                bottom_button_container.setOnClickListener(ButtonClickListener(bottomButton,this, it))
                // Mode 0 makes a tap on the inner button view call performClick on the container.
                // Tapping either one therefore runs the container's ButtonClickListener once.
                bottom_button_view.setOnClickListener(ContainerClickListener(0,this, it))
            }
            else {
                bottom_button_container.visibility = View.GONE
            }
        }
    }

    /**
     * Reports the button's clickAction together with the card data, then pauses all row audio. It
     * then tracks the click unless the button disables tracking or no tracker is configured.
     */
    private inner class ButtonClickListener(
        val buttonData : ButtonData,
        val owner: CartDeliveryInstructionView,
        val data: CartDeliveryInstructionData
    ) : View.OnClickListener{
        override fun onClick(p0: View?) {
            owner.interaction?.onDeliveryInstructionActionClicked(data,buttonData.clickAction)
            owner.pauseAudioPlayers()
            if(!buttonData.disableClickTracking())
                SushiConfigHolder.config?.getTracker()?.trackButtonClick(buttonData)
        }
    }

    /**
     * Mode 0 forwards the tap to the bottom button container and mode 1 reports a card tap. Any
     * other mode value does nothing.
     */
    private inner class ContainerClickListener(
        val mode : Int,
        val owner : CartDeliveryInstructionView,
        val data: CartDeliveryInstructionData
    ) : View.OnClickListener{
        override fun onClick(p0: View?) {
            when(mode){
                0 -> {owner.findViewById<LinearLayout>(R.id.bottom_button_container).performClick()}
                1 -> {owner.interaction?.onDeliveryInstructionClicked(data)}
            }
        }
    }

    init {
        // The layout is inflated with this view as its parent, so the synthetic references used in
        // setData resolve to its children.
        View.inflate(context, R.layout.cart_delivery_instructions, this)
    }

    /**
     * Called from ButtonClickListener and on detach. It returns at once if the container is
     * missing and checks only the direct LinearLayout rows of bottom_item_container.
     */
    fun pauseAudioPlayers() {
        val layout = bottom_item_container ?: return
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            val childLinearLayout = child as? LinearLayout
            // Empty rows are skipped. When the last child is not an
            // AudioFab, the cast gives null and nothing is paused.
            if (childLinearLayout != null && childLinearLayout.childCount > 0) {
                // AudioFab is always added last in a row
                val audioFab = childLinearLayout.getChildAt(childLinearLayout.childCount - 1) as? AudioFab
                // Pausing goes through the controls each fab exposes, and a fab holding none is
                // skipped.
                audioFab?.audioPlayerViewModel?.pause()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pausing after super stops any row audio when the card leaves the window, without waiting
        // for a button tap.
        pauseAudioPlayers()
    }
}
