package com.library.zomato.ordering.views.genericsnippetslist

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import java.io.Serializable

/** A dialog of snippets that an action opens over the menu (the menu dismisses it when its action is done). */
class GenericSnippetDialogFragment : DialogFragment() {

    val data: Serializable? get() = arguments?.getSerializable(DATA)

    companion object {
        private const val DATA = "data"

        @JvmStatic
        fun newInstance(data: Serializable?): GenericSnippetDialogFragment =
            GenericSnippetDialogFragment().apply { arguments = Bundle().apply { putSerializable(DATA, data) } }
    }
}
