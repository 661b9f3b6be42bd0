/*
 * Builds a confirmation sheet from data handed in through its arguments: newInstance puts a
 * ClearCartBottomsheetData in the bundle, and onCreateView reads it back to lay out a vertical
 * column of two text views and whichever buttons are present. Button taps and cancels reach the
 * caller only through the listener field, so nothing is reported while it is null.
 */
package com.library.zomato.ordering.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import java.io.Serializable

/**
 * The sheet that asks before the cart is cleared (a saved cart of another restaurant, or dishes the
 * new order type doesn't serve): its title and message, and its two buttons, whose click actions go
 * to the [listener]; cancelling the sheet tells it [ActionListener.onDismiss].
 */
class ClearCartBottomSheet : BottomSheetDialogFragment() {

    /**
     * Everything the sheet may show, passed whole through the arguments; it and any items or
     * extraData must be serializable for the bundle to be saved. Only title, message and the two
     * buttons are read here.
     */
    class ClearCartBottomsheetData(
        val title: String?,
        val resName: String?,
        val resLocality: String?,
        val message: String?,
        val items: List<*>?,
        val resId: String?,
        val savedResId: String?,
        val source: String?,
        val cartTotal: Double,
        val type: String?,
        val primaryButton: ButtonData?,
        val secondaryButton: ButtonData?,
        val extraData: Serializable? = null
    ) : Serializable

    interface ActionListener {
        fun onButtonClicked(data: ActionItemData?)
        fun onDismiss()
    }

    /**
     * Not kept in the arguments, so a fragment recreated by the system starts with it null and its
     * taps and cancels go nowhere.
     */
    var listener: ActionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing or wrong-typed arguments give null data: the sheet still shows, with empty texts
        // and no buttons.
        val data = arguments?.getSerializable(DATA) as? ClearCartBottomsheetData
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = data?.title })
            addView(TextView(context).apply { text = data?.message })
            // listOfNotNull drops absent buttons, so the sheet shows zero, one or two buttons,
            // primary first.
            listOfNotNull(data?.primaryButton, data?.secondaryButton).forEach { buttonData ->
                addView(Button(context).apply {
                    text = buttonData.text
                    setOnClickListener {
                        // The listener hears the button's action before the sheet closes; dismiss
                        // does not run onCancel, so a button tap never also sends onDismiss.
                        listener?.onButtonClicked(buttonData.clickAction)
                        dismiss()
                    }
                })
            }
        }
    }

    /**
     * Runs when the user backs out or taps outside the sheet, so onDismiss means a close without
     * any choice.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismiss()
    }

    companion object {
        private const val DATA = "clear_cart_data"

        /**
         * A sheet made with the plain constructor has no arguments and shows empty, so this is how
         * data gets in.
         */
        fun newInstance(data: ClearCartBottomsheetData): ClearCartBottomSheet =
            ClearCartBottomSheet().apply { arguments = Bundle().apply { putSerializable(DATA, data) } }
    }
}
