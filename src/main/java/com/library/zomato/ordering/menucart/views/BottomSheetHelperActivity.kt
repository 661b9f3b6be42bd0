package com.library.zomato.ordering.menucart.views

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.menucart.listeners.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.library.zomato.ordering.R
import com.zomato.library.mediakit.behaviour.ViewPagerBottomSheetBehavior

/**
 * A page shown as a bottom sheet over the screen below: its content in the sheet, and a
 * collapsible view above it that fades out as the sheet is pulled down (gone once nearly hidden).
 * The expanded sheet has square corners, else its top corners are rounded.
 */
open class BottomSheetHelperActivity : AppCompatActivity() {

    enum class BottomSheetDrawableType { BASIC, ROUNDED }

    var collapsibleView: View? = null
    lateinit var sheet: FrameLayout
    lateinit var sheetBehavior: ViewPagerBottomSheetBehavior<FrameLayout>

    /** Shows [content] in the sheet (expanded), [collapsible] above it; the sheet pulled down out of sight closes the page. */
    fun setSheetContent(collapsible: View?, content: View) {
        collapsibleView = collapsible
        sheet = FrameLayout(this).apply { id = R.id.bottom_sheet_helper_sheet; addView(content) }
        sheetBehavior = ViewPagerBottomSheetBehavior<FrameLayout>().apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(BottomSheetCallback(this@BottomSheetHelperActivity))
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
                }
            })
        }
        setContentView(CoordinatorLayout(this).apply {
            collapsible?.let { addView(it, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)) }
            addView(sheet, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { behavior = sheetBehavior })
        })
        setBottomSheetDrawable(BottomSheetDrawableType.BASIC)
    }

    fun setBottomSheetDrawable(type: BottomSheetDrawableType) {
        val radius = if (type == BottomSheetDrawableType.ROUNDED) resources.getDimension(R.dimen.sushi_spacing_extra) else 0f
        sheet.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }
}
