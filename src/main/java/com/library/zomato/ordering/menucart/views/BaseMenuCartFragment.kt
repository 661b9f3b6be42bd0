package com.library.zomato.ordering.menucart.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.zomato.ui.lib.data.action.ActionItemData
import lib.commons.ui.widgets.services.ServiceProvider

/**
 * The menu's and cart's page: its layout ([layoutResourceId]) is inflated through its data binding
 * ([viewBinding], null for a layout without one), then [onViewInflated] runs. The page hands its
 * child pages the services they ask for ([get]) and runs the actions tapped in them.
 */
abstract class BaseMenuCartFragment : Fragment(), ServiceProvider {

    abstract val layoutResourceId: Int

    var viewBinding: ViewDataBinding? = null

    abstract fun onViewInflated(view: View, savedInstanceState: Bundle?)

    abstract fun handleActionItem(data: ActionItemData)

    abstract fun getHostContext(): Context?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: ViewDataBinding? = DataBindingUtil.inflate(inflater, layoutResourceId, container, false, null)
        viewBinding = binding
        return binding?.root ?: inflater.inflate(layoutResourceId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewInflated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }
}
