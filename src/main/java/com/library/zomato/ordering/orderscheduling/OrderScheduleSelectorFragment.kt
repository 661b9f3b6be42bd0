package com.library.zomato.ordering.orderscheduling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import app.commons.utils.BaseGsonParser
import app.ordering.share.ApiCallHelper
import com.google.android.material.tabs.TabLayout
import com.library.zomato.ordering.R
import com.library.zomato.ordering.orderscheduling.data.ResponseData
import com.library.zomato.ordering.orderscheduling.data.SchedulingItemConfig
import com.library.zomato.ordering.orderscheduling.data.SchedulingSlotData
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.organisms.navigation.ZTabsLayout
import com.zomato.ui.lib.utils.getColorFromData
import f.a.a.a.scheduling.ScheduleResponseObserver
import lib.common.utils.network.ResponseCallback
import java.io.Serializable

/**
 * The order-scheduling sheet: where it was opened from and the call that its slots come from. The
 * user picks a day's tab and a slot in it; a confirmed choice goes to the schedule listener.
 */
class OrderScheduleSelectorFragment : DialogFragment() {

    class InitModel(val entryPoint: Companion.EntryPoint, val apiCallData: ApiCallActionData?) : Serializable

    /**
     * A button of the sheet: its action (e.g. the pages to refresh) goes to the page that opened it;
     * the page's schedule listener is one (the menu hands its listener on as such).
     */
    interface ActionListener : ScheduleSelectionListener {
        fun onButtonClicked(actionData: ActionItemData)
        override fun onScheduleSelected() {}
    }

    var actionListener: ActionListener? = null

    /** Hears the slot the user picked on the sheet. */
    interface ScheduleSelectionListener {
        fun onScheduleSelected()
    }

    private var onScheduleSelected: (() -> Unit)? = null

    /** Told of the sheet's confirmed choice as the action to run: the pages to refresh for it. */
    interface OnButtonClickListener {
        fun onButtonClicked(actionItemData: ActionItemData)
    }

    private var onButtonClickListener: OnButtonClickListener? = null

    fun setOnButtonClickListener(listener: OnButtonClickListener) {
        onButtonClickListener = listener
    }

    fun setOnScheduleSelectedListener(listener: () -> Unit) {
        onScheduleSelected = listener
    }

    /** Gives the sheet's answer for its page's tracking. */
    fun interface InteractionListener {
        fun scheduleResponse(): Any?
    }

    /** The sheet's answer as it came. */
    val responseLiveData = MutableLiveData<Any?>()

    var interactionListener: InteractionListener? = InteractionListener { responseLiveData.value }

    /** The slot lists' settings; a default slot in them is the first choice. */
    var itemConfig: SchedulingItemConfig? = null
        set(value) {
            field = value
            selectedSlot = value?.defaultSelectedPosition?.let { value.selectedTabPosition to it }
        }

    /** The chosen slot: its day's tab and its place in that day. */
    var selectedSlot: Pair<Int, Int>? = null

    private val slotsCallback = object : ResponseCallback<Any> {
        override fun onSuccess(response: Any) {
            val gson = BaseGsonParser.getGson()
            responseLiveData.value = gson.fromJson(gson.toJsonTree(response), ResponseData::class.java)
        }

        override fun onFailure(error: Throwable?) {
            context?.let { Toast.makeText(it, R.string.order_schedule_failed, Toast.LENGTH_SHORT).show() }
            responseLiveData.value = null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_order_schedule_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        responseLiveData.observe(viewLifecycleOwner, ScheduleResponseObserver<Any?>(this))
        val apiCallData = (arguments?.getSerializable("init_model") as? InitModel)?.apiCallData
        if (apiCallData != null) ApiCallHelper.sendApiCall(apiCallData, slotsCallback) else responseLiveData.value = null
    }

    /** The chosen slot's data, if a slot is chosen. */
    fun selectedSlotData(): SchedulingSlotData? = selectedSlot?.let { (tab, slot) ->
        (responseLiveData.value as? ResponseData)?.items?.getOrNull(tab)?.data?.getOrNull(slot)
    }

    /** Shows the day of the given tab, its tab in the chosen colours and the others in the unchosen ones. */
    fun updateSelectedTab(tab: TabLayout.Tab?, position: Int) {
        selectedTabPosition = position
        val view = view ?: return
        view.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)?.currentItem = position
        val config = (responseLiveData.value as? ResponseData)?.config?.headerConfigData
        val tabs = view.findViewById<ZTabsLayout>(R.id.tabsLayout) ?: return
        for (i in 0 until tabs.tabCount) {
            val custom = tabs.getTabAt(i)?.customView ?: continue
            val chosen = i == position
            requireContext().getColorFromData(if (chosen) config?.selectedTitleColor else config?.unSelectedTitleColor)
                ?.let { custom.findViewById<ZTextView>(R.id.title)?.setTextColor(it) }
            requireContext().getColorFromData(if (chosen) config?.selectedSubTitleColor else config?.unSelectedSubTitleColor)
                ?.let { custom.findViewById<ZTextView>(R.id.subtitle)?.setTextColor(it) }
        }
        if (tab != null && !tab.isSelected) tab.select()
    }

    /** A button chose the schedule (or none): the listeners hear it, with the button's action, and the sheet closes. */
    fun onScheduleChosen(button: ButtonData?) {
        onScheduleSelected?.invoke()
        actionListener?.onScheduleSelected()
        button?.clickAction?.let {
            actionListener?.onButtonClicked(it)
            onButtonClickListener?.onButtonClicked(it)
        }
        dismissAllowingStateLoss()
    }

    companion object {
        enum class EntryPoint { TYPE_HOME, TYPE_MENU }

        /** The day tab chosen last, kept for the next sheet when its answer names none. */
        var selectedTabPosition = 0

        fun newInstance(initModel: InitModel): OrderScheduleSelectorFragment =
            OrderScheduleSelectorFragment().apply { arguments = Bundle().apply { putSerializable("init_model", initModel) } }
    }
}
