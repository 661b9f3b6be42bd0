package com.zomato.ui.android.recyclerViews.universalRV.models

import com.zomato.ui.android.overlay.NitroOverlayData

/** An overlay (loading, empty or error state) shown as a row of a list. */
class UniversalOverlayData : NitroOverlayData()
