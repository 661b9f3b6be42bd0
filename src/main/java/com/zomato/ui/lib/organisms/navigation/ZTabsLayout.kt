package com.zomato.ui.lib.organisms.navigation

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/** The kit's tab strip. */
open class ZTabsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs)
