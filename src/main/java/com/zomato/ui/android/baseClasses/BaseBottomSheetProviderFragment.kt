package com.zomato.ui.android.baseClasses

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The base of the app's bottom sheets (a fragment shown in a bottom-sheet dialog). */
abstract class BaseBottomSheetProviderFragment : BottomSheetDialogFragment() {
    /** A service of the page's hosts: the parent fragment's, else the activity's (ServiceProvider). */
    fun <T> get(clazz: Class<T>): T? =
        (parentFragment as? lib.commons.ui.widgets.services.ServiceProvider)?.get(clazz)
            ?: (activity as? lib.commons.ui.widgets.services.ServiceProvider)?.get(clazz)
}
