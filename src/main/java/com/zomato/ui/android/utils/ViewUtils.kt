package com.zomato.ui.android.utils

import android.app.Activity
import android.content.res.Resources
import android.view.View
import androidx.databinding.ViewDataBinding
import com.zomato.ui.lib.utils.setBackgroundWithCornerRadii
import com.zomato.ui.lib.utils.setRoundedBackground

object ViewUtils {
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
    @JvmStatic
    fun setBackgroundWithCornerRadii(view: View?, color: Int, radii: FloatArray) = view.setBackgroundWithCornerRadii(color, radii)

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
