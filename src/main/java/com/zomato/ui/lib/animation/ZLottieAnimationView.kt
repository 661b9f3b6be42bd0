package com.zomato.ui.lib.animation

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/** The kit's animation view (Lottie). */
open class ZLottieAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LottieAnimationView(context, attrs)
