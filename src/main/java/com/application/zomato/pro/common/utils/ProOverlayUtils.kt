package com.application.zomato.pro.common.utils

import android.view.View
import app.ui.listeners.BottomSheetClickListenerInterface
import com.application.zomato.R
import com.zomato.ui.android.overlay.NitroOverlayData
import lib.common.utils.helpers.ResourceUtils

/** The overlays of the pro pages: none (the content shows), loading, and a failure that a tap retries. */
object ProOverlayUtils {

    fun getDefaultOverlayData(): NitroOverlayData = NitroOverlayData()

    fun getLoadingOverlayData(): NitroOverlayData = NitroOverlayData().apply {
        overlayType = 2
        progressBarType = 1
    }

    fun getErrorOverlayData(retry: () -> Unit): NitroOverlayData = NitroOverlayData().apply {
        overlayType = 1
        ncvType = 1
        noContentViewData.title = ResourceUtils.getString(R.string.pro_plan_page_load_failed)
        ncvRefreshClickListener = object : BottomSheetClickListenerInterface {
            override fun onClick(view: View?) = retry()
        }
    }
}
