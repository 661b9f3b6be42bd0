/*
 * Resizes the fragment's app bar to the logo height, plus a spacing dimension when the bottom
 * container is visible, plus the bottom container and top spacer heights; if the logo, bottom
 * container, top spacer or app bar is null, nothing changes.
 */
package com.application.zomato.pro.planPage.view

import android.view.View
import app.commons.utils.CoroutineUtils
import lib.common.utils.helpers.ResourceUtils
import kotlin.jvm.internal.Lambda

class ProPlanPageFragmentFixAppBarLayoutHeight1(private val fragment: ProPlanPageFragment) : Lambda<Unit>(0), () -> Unit {

    /**
     * Reads measured heights, which are 0 before layout. For example, logo 300, spacing 24, bottom
     * container 200 and spacer 50 give 574; with the container not VISIBLE, the spacing is dropped
     * and the result is 550.
     */
    override fun invoke() {
        val logoImage = this.fragment.logoImage
        if (logoImage != null) {
            val height = logoImage.height
            val spacing = ResourceUtils.getDimensionPixelOffset(2131166868)
            val bottomContainer = this.fragment.bottomContainer
            if (bottomContainer != null) {
                val height2 = bottomContainer.height
                val topSpacer = this.fragment.topSpacer
                if (topSpacer != null) {
                    val height3 = topSpacer.height
                    val container = this.fragment.bottomContainer
                    val total = height + (if (container == null || container.visibility != View.VISIBLE) 0 else spacing) +
                        height2 + height3
                    val appBarLayout = this.fragment.appBarLayout
                    if (appBarLayout != null) {
                        CoroutineUtils.setHeight(appBarLayout, total)
                    }
                }
            }
        }
    }
}
