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

    /** Runs each time the fragment comes on screen (resumed and not hidden). */
    open fun onFragmentShown() {}

    override fun onResume() {
        super.onResume()
        if (!isHidden) onFragmentShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && isResumed) onFragmentShown()
    }

    /** The nearest parent fragment, else the activity, that is a clazz; null when none is. */
    fun <T> getFromParent(clazz: Class<T>): T? {
        var parent = parentFragment
        while (parent != null) {
            if (clazz.isInstance(parent)) return clazz.cast(parent)
            parent = parent.parentFragment
        }
        return activity?.takeIf { clazz.isInstance(it) }?.let { clazz.cast(it) }
    }

    /** Whether the app's bar of running orders shows over this fragment. */
    open fun shouldShowAerobarInFragment() = true

    /** The inflater that the layout is inflated with: a page may give it another theme. */
    open fun getThemedInflater(inflater: LayoutInflater): LayoutInflater = inflater

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            getThemedInflater(inflater).inflate(getLayoutResourceId(), container, false)

    /** The view that onViewInflated last ran for: a subclass's onViewInflated may call onViewCreated again. */
    private var inflatedView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (inflatedView === view) return
        inflatedView = view
        onViewInflated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        inflatedView = null
        super.onDestroyView()
    }
}
