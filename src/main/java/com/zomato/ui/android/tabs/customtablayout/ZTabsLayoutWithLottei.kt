package com.zomato.ui.android.tabs.customtablayout

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** The kit's tab strip (its tabs may carry an animation: see TabsFragment.updateTabAnimations). */
class ZTabsLayoutWithLottei @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs)
