package com.library.zomato.ordering.orderscheduling

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.library.zomato.ordering.R
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.action.RefreshPagesData
import java.io.Serializable

/**
 * The order-scheduling sheet: where it was opened from and the call that its slots come from. The
 * user picks when the order is to come; a confirmed choice goes to the schedule listener.
 */
class OrderScheduleSelectorFragment : DialogFragment() {

    class InitModel(val entryPoint: Companion.EntryPoint, val apiCallData: ApiCallActionData?) : Serializable

    /** A button of the sheet: its action (e.g. the pages to refresh) goes to the page that opened it. */
    interface ActionListener {
        fun onButtonClicked(actionData: ActionItemData)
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

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.order_schedule_title)
            .setItems(arrayOf(getString(R.string.order_schedule_now))) { _, _ ->
                onScheduleSelected?.invoke()
                onButtonClickListener?.onButtonClicked(ActionItemData("refresh_pages", listOf(RefreshPagesData("search"))))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    companion object {
        enum class EntryPoint { TYPE_HOME, TYPE_MENU }

        fun newInstance(initModel: InitModel): OrderScheduleSelectorFragment =
            OrderScheduleSelectorFragment().apply { arguments = Bundle().apply { putSerializable("init_model", initModel) } }
    }
}
