package com.application.zomato.pro.common.snippets.assistedBuying

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.application.zomato.R
import com.zomato.ui.lib.atom.ZTextView
import lib.common.utils.helpers.Prefs

/**
 * The assisted-buying pill of the plan page (its container's views, as the page's layout holds
 * them): an icon that enters, a pill that expands to show the title and subtitle, and, when the
 * data asks, collapses back to the icon. The page builds the animation from these parts.
 */
class AssistedBuyingPillAnimator(val containerView: View, val data: AssistedBuyingData?) {
    val iconView: ZTextView? = containerView.findViewById(R.id.assisted_buying_icon)
    val pillView1Bg: View? = containerView.findViewById(R.id.assisted_buying_pill_collapsed)
    val pillView2Bg: View? = containerView.findViewById(R.id.assisted_buying_pill_expanded)
    val titleView: ZTextView? = containerView.findViewById(R.id.assisted_buying_title)
    val subtitleView: ZTextView? = containerView.findViewById(R.id.assisted_buying_subtitle)
    val collapsedWidth: Int = containerView.resources.getDimensionPixelSize(R.dimen.pro_pill_collapsed_width)
    val expandedWidth: Int = containerView.resources.getDimensionPixelSize(R.dimen.pro_pill_expanded_width)
    val horizontalOffset: Float = 0f

    /** The animation that runs now; the page pauses and resumes it with itself. */
    var animatorSet: AnimatorSet? = null

    fun getIconEnterScaleXAnimator(): Animator = ObjectAnimator.ofFloat(iconView, "scaleX", 0f, 1f)

    fun getIconEnterScaleYAnimator(): Animator = ObjectAnimator.ofFloat(iconView, "scaleY", 0f, 1f)

    fun getPillExpandScaleXAnimator(): Animator = ObjectAnimator.ofFloat(pillView2Bg, "scaleX", 0.5f, 1f)

    fun getPillExpandScaleYAnimator(): Animator = ObjectAnimator.ofFloat(pillView2Bg, "scaleY", 0.5f, 1f)

    fun getBgEnterAnimator(): Animator = ObjectAnimator.ofFloat(pillView1Bg, "alpha", 0f, 1f)

    /** Shows the views that an animation is about to bring in. */
    fun show(vararg views: View?) = views.forEach { it?.visibility = View.VISIBLE }
}

/** The icon enters: the pill's container and icon show. */
class PillEnterAnimatorListener(
    private val helper: AssistedBuyingPillAnimator,
    vararg animators: Animator
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = helper.show(helper.containerView, helper.iconView, helper.pillView1Bg)
}

/** The expanded pill follows the animated width. */
class PillWidthUpdateListener(private val helper: AssistedBuyingPillAnimator) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = helper.pillView2Bg ?: return
        view.layoutParams = view.layoutParams.apply { width = animation.animatedValue as Int }
    }
}

/** The pill expands: it and its texts show. */
class PillExpandAnimatorListener(
    private val helper: AssistedBuyingPillAnimator,
    vararg animators: Animator
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = helper.show(helper.pillView2Bg, helper.titleView, helper.subtitleView)
}

/** The pill's colour turns to its collapsed colour: the collapsed pill shows under it. */
class PillColorAnimatorListener(private val helper: AssistedBuyingPillAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) = helper.show(helper.pillView1Bg)
}

/** The pill collapses to its icon: the texts go once it has. */
class PillCollapseAnimatorListener(
    private val helper: AssistedBuyingPillAnimator,
    vararg animators: Animator
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        helper.titleView?.visibility = View.GONE
        helper.subtitleView?.visibility = View.GONE
    }
}

/** The pill shows at once, expanded (its intro was seen before). */
class PillShowAnimatorListener(
    private val helper: AssistedBuyingPillAnimator,
    vararg animators: Animator
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) =
        helper.show(helper.containerView, helper.iconView, helper.pillView1Bg, helper.pillView2Bg, helper.titleView, helper.subtitleView)
}

/** The intro has played: its checksum is kept, so that the same pill shows without it next time. */
class IntroAnimatorListener(private val helper: AssistedBuyingPillAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        Prefs.putString("zpro_assisted_buying_checksum", helper.data?.checksum)
        helper.animatorSet = null
    }
}

/** The pill was shown without its intro: nothing runs any more. */
class SkippedIntroAnimatorListener(private val helper: AssistedBuyingPillAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        helper.animatorSet = null
    }
}
