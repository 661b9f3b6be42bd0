package com.zomato.ui.android.overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The full-screen overlay a screen shows over its content while it loads or fails. */
open class NitroOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
