package com.zomato.ui.android.baseClasses

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the app's bottom sheets (a fragment shown in a bottom-sheet dialog). */
abstract class BaseBottomSheetProviderFragment : BottomSheetDialogFragment()
