package com.zomato.ui.android.mvvm.viewmodel.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * A fragment whose content is the layout of getLayoutResourceId(); onViewInflated runs once that
 * layout stands.
 */
abstract class LazyStubFragment : Fragment() {

    abstract fun getLayoutResourceId(): Int

    abstract fun onViewInflated(view: View, savedInstances: Bundle?)

    /** Whether the app's bar of running orders shows over this fragment. */
    open fun shouldShowAerobarInFragment() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutResourceId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewInflated(view, savedInstanceState)
    }
}
