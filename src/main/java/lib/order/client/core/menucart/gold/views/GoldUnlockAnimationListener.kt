package lib.order.client.core.menucart.gold.views

import android.view.animation.Animation

/** The end of the unlock popup's progress animation completes the unlock. */
class GoldUnlockAnimationListener(private val presenter: GoldUnlockPresenter) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        presenter.onAnimationComplete()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
