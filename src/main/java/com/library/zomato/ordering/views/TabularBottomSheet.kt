package com.library.zomato.ordering.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.library.zomato.ordering.data.tableBottomSheet.TabularBottomSheetData

/** A sheet of a table of values (argument "init_model"); the data carries no rows yet, so it shows what it was handed. */
class TabularBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setPadding(32, 32, 32, 32)
            text = (arguments?.getSerializable("init_model") as? TabularBottomSheetData)?.toString()
        }
}
