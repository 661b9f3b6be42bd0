package com.zomato.ui.android.baseClasses

import androidx.fragment.app.Fragment

/** The fragment that the app's list pages (menu tab, nutrition research, edition pages) extend. */
abstract class BaseFragment : Fragment() {
    /** A service of the page's hosts: the parent fragment's, else the activity's (ServiceProvider). */
    fun <T> get(clazz: Class<T>): T? =
        (parentFragment as? lib.commons.ui.widgets.services.ServiceProvider)?.get(clazz)
            ?: (activity as? lib.commons.ui.widgets.services.ServiceProvider)?.get(clazz)
}
