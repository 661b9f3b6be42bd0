package com.zomato.ui.android.utils

import android.app.Activity
import android.content.res.Resources
import android.view.View
import androidx.databinding.ViewDataBinding
import com.zomato.ui.lib.utils.setBackgroundWithCornerRadii
import com.zomato.ui.lib.utils.setBackgroundWithCornerRadiiAndStroke
import com.zomato.ui.lib.utils.setRoundedBackground

object ViewUtils {
    /** Whether the activity draws under a see-through status bar (its content would sit below it). */
    @JvmStatic
    fun hasTransparentStatusBar(activity: Activity): Boolean = activity.window?.statusBarColor == android.graphics.Color.TRANSPARENT

    /** The status bar's height in pixels (the system's value). */
    @JvmStatic
    fun getStatusBarHeight(): Int = Resources.getSystem().let { res ->
        res.getIdentifier("status_bar_height", "dimen", "android").takeIf { it > 0 }?.let { res.getDimensionPixelSize(it) } ?: 0
    }

    /** The root view of a page's binding, to post work on. */
    @JvmStatic
    fun getRoot(binding: ViewDataBinding): View = binding.root

    @JvmStatic
    fun getBindingRoot(binding: ViewDataBinding): View = binding.root

    /** An activity that is neither finishing nor destroyed, so views and dialogs may be added to it. */
    @JvmStatic
    fun isActivityValid(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed

    @JvmStatic
    fun setBackgroundWithCornerRadius(view: View?, color: Int, radius: Float) {
        view?.let { setRoundedBackground(it, color, radius) }
    }

    /** Radii as a drawable takes them: x and y of top-left, top-right, bottom-right, bottom-left. */
    /** A rounded rectangle of [color] with a [strokeWidth] px border of [strokeColor]. */
    @JvmStatic
    fun setRoundedRectBackground(view: View?, color: Int, radius: Float, strokeWidth: Int, strokeColor: Int) =
        view.setBackgroundWithCornerRadiiAndStroke(color, FloatArray(8) { radius }, strokeColor, strokeWidth)

    @JvmStatic
    fun setRoundRectBackgroundDefault(view: View?, color: Int, radius: Float, strokeColor: Int, strokeWidth: Int) =
        setRoundedRectBackground(view, color, radius, strokeWidth, strokeColor)

    @JvmStatic
    fun setRoundedBackgroundWithStroke(view: View?, color: Int, radius: Int, strokeColor: Int, strokeWidth: Int) =
        setRoundedRectBackground(view, color, radius.toFloat(), strokeWidth, strokeColor)

    @JvmStatic
    fun setBackgroundWithCornerRadii(view: View?, color: Int, radii: FloatArray) = view.setBackgroundWithCornerRadii(color, radii)

    /** The status bar's height in pixels (0 without a context), for content drawn under it. */
    @JvmStatic
    fun y(context: android.content.Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getDeviceHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getDeviceWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** A rounded background of the given colour that ripples in rippleColor when tapped. */
    @JvmStatic
    fun setRoundedRippleBackground(view: View?, color: Int, radius: Float, rippleColor: Int) {
        val shape = android.graphics.drawable.GradientDrawable().apply { setColor(color); cornerRadius = radius }
        view?.background = android.graphics.drawable.RippleDrawable(android.content.res.ColorStateList.valueOf(rippleColor), shape, null)
    }

    @JvmStatic
    fun setViewHeight(view: View?, height: Int) {
        val params = view?.layoutParams ?: return
        params.height = height
        view.layoutParams = params
    }

    /** The view's height set, its width made to fill its parent. */
    @JvmStatic
    fun setHeightWithMatchParentWidth(view: View?, height: Int) {
        val params = view?.layoutParams ?: return
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT
        params.height = height
        view.layoutParams = params
    }

    @JvmStatic
    fun setWidth(view: View?, width: Int) {
        val params = view?.layoutParams ?: return
        params.width = width
        view.layoutParams = params
    }

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** dp in pixels of this screen. */
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** A toolbar icon made tappable: clickable, focusable, and at least the touch size. */
    fun setClickableIcon(view: View) {
        view.isClickable = true
        view.isFocusable = true
        view.minimumWidth = dpToPx(40f).toInt()
        view.minimumHeight = dpToPx(40f).toInt()
    }

    /** The status bar's colour; nothing without an activity. */
    fun setStatusBarColor(activity: Activity?, color: Int) {
        activity?.window?.statusBarColor = color
    }

    /** The page draws behind a transparent status bar. */
    fun drawBehindStatusBar(window: android.view.Window?) {
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /** A rounded background of [color] with a [strokeColor] border; [rippleColor] shows on touch. */
    fun setRoundedBackground(view: View?, color: Int, radius: Float, rippleColor: Int, strokeColor: Int) {
        val shape = android.graphics.drawable.GradientDrawable().apply {
            cornerRadius = radius
            setColor(color)
            setStroke(dpToPx(1f).toInt(), strokeColor)
        }
        view?.background = android.graphics.drawable.RippleDrawable(android.content.res.ColorStateList.valueOf(rippleColor), shape, null)
    }

    /** The plan rows' forms: a radius in px as a float, no ripple or border, and the width. */
    @JvmStatic
    fun setRoundedBackgroundWithStroke(view: View?, color: Int, radius: Float, strokeColor: Int, strokeWidth: Int) =
        setRoundedRectBackground(view, color, radius, strokeWidth, strokeColor)

    fun setRoundedBackground(view: View?, color: Int, radius: Float) = setRoundedBackground(view, color, radius, color, color)

    @JvmStatic
    fun setViewWidth(view: View?, width: Int) = setWidth(view, width)
}
