package payments.zomato.molecules.consentbottomsheettype1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import payments.zomato.paymentkit.R

/**
 * A consent sheet over its argument "consent_bottom_sheet_type1_data": the title, the lines and two
 * buttons. The positive button tells the host activity (a [Listener]) that the user consented; both
 * buttons close the sheet.
 */
class ConsentBottomSheetFragmentType1 : BottomSheetDialogFragment() {

    interface Listener {
        fun onConsentGiven()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.payments_consent_sheet_type1, container, false)
        val data = arguments?.getSerializable("consent_bottom_sheet_type1_data") as? ConsentBottomSheetType1Data
        view.findViewById<TextView>(R.id.title).text = data?.title
        val lines = view.findViewById<LinearLayout>(R.id.messages)
        data?.messages?.forEach { lines.addView(TextView(requireContext()).apply { text = it.message }) }
        view.findViewById<Button>(R.id.positive_button).apply {
            text = data?.positiveButtonText
            setOnClickListener {
                (activity as? Listener)?.onConsentGiven()
                dismiss()
            }
        }
        view.findViewById<Button>(R.id.negative_button).apply {
            text = data?.negativeButtonText
            setOnClickListener { dismiss() }
        }
        return view
    }
}
