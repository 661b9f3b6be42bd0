/*
 * Renders each emitted checkout state onto the menu fragment's bottom button: count, prices,
 * taxes, an optional offer snackbar with a shine sweep, and either the mov message or the plain
 * message. Whether the offer snackbar is visible decides which texts are blanked. Together with
 * the mov state, it also decides whether the fragment's own snackbar layout is hidden. A null
 * state, or one whose show is not true, only hides the bottom bar.
 */
package app.menucart.listeners

import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.commons.extensions.orAccessibilityString
import app.commons.extensions.setAccessibilityText
import lib.common.utils.helpers.ResourceUtils
import app.order.lib.core.menucart.viewmodel.OfferSnackBarHelper
import com.library.zomato.ordering.R
import com.library.zomato.ordering.menucart.helpers.OfferSnackBarData
import com.library.zomato.ordering.menucart.models.MenuCheckoutButtonData
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.zomato.ui.android.utils.ViewUtils

class MenuCheckoutObserver<T>(private val fragment: MenuFragment) : Observer<T> {
    override fun onChanged(t: T) {
        val buttonData = t as MenuCheckoutButtonData?
        val menuButton = fragment.menuButton
        // Null data and show == false both go to the final else branch.
        if (buttonData?.show == true) {
            // The offer snackbar counts as visible only with a non-blank title text, so a null
            // title or one of "  " gives false.
            val isOfferSnackbarVisible: Boolean = if (buttonData.snackBarData != null) {
                // Any non-null snackBarData hides the fragment's snackbar layout, even when a
                // blank title keeps the offer snackbar hidden.
                fragment.getSnackbarLayout().visibility = View.GONE
                buttonData.snackBarData?.let { offerSnackbarData ->
                    val text = offerSnackbarData.snackbarSnippetData?.titleData?.text
                    !text.isNullOrBlank()
                } ?: false
            } else {
                false
            }

            menuButton.setItemCount(buttonData.count, buttonData.extraText, buttonData.includeDot)

            // Change visibility of counter
            if (buttonData.count == 0) menuButton.binding.counter.visibility = View.GONE
            else menuButton.binding.counter.visibility = View.VISIBLE

            menuButton.setPrice(buttonData.discountPrice)

            // The view model is passed to the snackbar as its action handler only when it
            // implements OfferSnackbarActions; otherwise null is passed.
            val actions = fragment.menuViewModel.takeIf { it is OfferSnackbarActions }

            var isMovState = false
            val snackBarData: OfferSnackBarData? = buttonData.snackBarData
            if (isOfferSnackbarVisible && snackBarData != null) {
                val context = menuButton.context
                // With no context, the container keeps its current visibility and no snackbar is
                // set up.
                if (context != null) {
                    menuButton.binding.snackbarContainer.visibility = View.VISIBLE
                    OfferSnackBarHelper.setupSnackBar(context, menuButton.binding.snackbarContainer, snackBarData, actions)
                    if (buttonData.showSnackbarUpdateAnimation) {
                        // Plays a shine sweep over the offer snackbar
                        menuButton.shineAnimator.stopAnimation()
                        val shineAnimator = menuButton.shineAnimator
                        val parentView: FrameLayout = menuButton.binding.snackbarContainer
                        shineAnimator.stopAnimation()
                        // An index of -1 means there is no shine view or it sits outside this
                        // container. Only a positive index re-reads that child, so 0 or -1 keeps
                        // the current reference.
                        val shineIndex = shineAnimator.shineImageView?.let { parentView.indexOfChild(it) } ?: -1
                        if (shineIndex > 0) {
                            shineAnimator.shineImageView = parentView.getChildAt(shineIndex) as? ImageView
                        }
                        // Built only when none is held: shineWidth wide, full height, with a start
                        // margin of -shineWidth so it begins just left of the container. For
                        // example, a width of 40 gives a margin of -40.
                        if (shineAnimator.shineImageView == null) {
                            shineAnimator.shineImageView = ImageView(parentView.context).also { it.id = R.id.id_shine_animation_image }
                            shineAnimator.shineImageView?.setImageResource(R.drawable.white_shimmer)
                            val params = FrameLayout.LayoutParams(shineAnimator.shineWidth, FrameLayout.LayoutParams.MATCH_PARENT)
                            params.marginStart = shineAnimator.shineWidth * -1
                            shineAnimator.shineImageView?.layoutParams = params
                            shineAnimator.shineImageView?.rotation = shineAnimator.shineRotation
                            parentView.addView(shineAnimator.shineImageView)
                        }
                        // The forward pass slides from x 0 to the screen width, for example 0 to
                        // 1080 on a 1080 px screen, and the reverse pass slides back. Since
                        // fillAfter is false, neither pass keeps its end offset.
                        shineAnimator.forwardAnimation = TranslateAnimation(0f, ViewUtils.getScreenWidth().toFloat(), 0f, 0f).also {
                            it.duration = shineAnimator.animationDuration
                        }
                        shineAnimator.forwardAnimation?.fillAfter = false
                        shineAnimator.forwardAnimation?.interpolator = AccelerateDecelerateInterpolator()
                        shineAnimator.reverseAnimation = TranslateAnimation(ViewUtils.getScreenWidth().toFloat(), 0f, 0f, 0f).also {
                            it.duration = shineAnimator.animationDuration
                        }
                        shineAnimator.reverseAnimation?.fillAfter = false
                        shineAnimator.reverseAnimation?.interpolator = AccelerateDecelerateInterpolator()
                        // shineAnimator is the listener for both passes. Only the forward pass
                        // gets startOffset, which delays the first sweep.
                        shineAnimator.reverseAnimation?.setAnimationListener(shineAnimator)
                        shineAnimator.forwardAnimation?.setAnimationListener(shineAnimator)
                        shineAnimator.forwardAnimation?.startOffset = shineAnimator.startOffset
                        val startedAnimator = menuButton.shineAnimator
                        // A later emission checks the isAnimating flag set here before it stops
                        // the sweep.
                        startedAnimator.isActive = true
                        startedAnimator.isAnimating = true
                        startedAnimator.shineImageView?.startAnimation(startedAnimator.forwardAnimation)
                    } else {
                        val shineAnimator = menuButton.shineAnimator
                        if (shineAnimator.isAnimating) {
                            shineAnimator.stopAnimation()
                        }
                    }
                }
            } else {
                menuButton.binding.snackbarContainer.visibility = View.GONE
            }

            menuButton.setOldItemPrice(buttonData.unitPrice)
            menuButton.setTax(buttonData.taxes.orEmpty())
            menuButton.setNextPriceFooter(buttonData.taxDisplayableText)

            // With a mov message, the plain message is cleared. The mov title is also dropped
            // while the offer snackbar shows, keeping only the subtitle.
            buttonData.movSnackBarMessage?.let { snackBarMessageData ->
                val title = if (isOfferSnackbarVisible) null else snackBarMessageData.title
                menuButton.setMessage("", buttonData.positiveMessage)
                isMovState = menuButton.setMovMessage(title, snackBarMessageData.subtitle)
            } ?: run {
                menuButton.setMovMessage(null, null)
                // Without a mov message, the mov message is cleared, and the plain message is
                // blanked while the offer snackbar shows. A null message becomes empty.
                val subTitle = if (isOfferSnackbarVisible) "" else buttonData.message.orEmpty()
                isMovState = menuButton.setMessage(subTitle, buttonData.positiveMessage)
            }

            menuButton.setSnackBarMovIconImageView(buttonData.movSnackBarMessage?.icon)

            // overrideText is used when it is non-null and non-empty, else defaultText. It is
            // joined with the text view's current text through a string resource.
            val buttonAccessibilityText = if (TextUtils.isEmpty(menuButton.overrideText)) menuButton.defaultText else menuButton.overrideText

            menuButton.binding.container.setAccessibilityText(ResourceUtils.getString(R.string.accessibility_menu_button_action, buttonAccessibilityText, menuButton.binding.text.text.toString().orAccessibilityString()))

            menuButton.setButtonEnabled(buttonData.enabled)

            fragment.setBottomVisibility(buttonData.show, buttonData.shouldAnimate)
            // The right-center text is applied only when non-null, and a null value leaves the
            // current right-center text.
            buttonData.rightCenterText?.let { menuButton.setRightCenterText(it) }

            // This is checked again after the setters, since isMovState is only known at this
            // point.
            if (isOfferSnackbarVisible || isMovState) {
                fragment.getSnackbarLayout().visibility = View.GONE
            }
        } else {
            // A null state hides the bar with animation by default.
            fragment.setBottomVisibility(false, buttonData?.shouldAnimate ?: true)
        }
    }
}
