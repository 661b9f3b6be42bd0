package com.zomato.ui.android.baseClasses

import androidx.fragment.app.Fragment

/** The fragment that the app's list pages (menu tab, nutrition research, edition pages) extend. */
abstract class BaseFragment : Fragment()
