/*
 * Pairs with FormValidator.Result: it redraws every row so the error flags show, then scrolls to
 * the first row keyed scrollTag.
 */
package edition.misc.snippets

import androidx.recyclerview.widget.RecyclerView
import com.zomato.library.edition.misc.models.EditionRvGridData
import com.zomato.ui.lib.data.checkbox.ZCheckBox2Data
import com.zomato.ui.lib.data.checkbox.ZCheckBox3Data
import com.zomato.ui.lib.data.inputtext.ZInputType2Data
import com.zomato.ui.lib.data.inputtext.ZInputTypeData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** Shows a failed form check: the rows show their errors again and the list scrolls to the row of [scrollTag]. */
class FormSubmitter {
    fun submit(scrollTag: String?, list: List<UniversalRvData?>, recyclerView: RecyclerView) {
        recyclerView.adapter?.notifyDataSetChanged()
        // A null scrollTag matches the first row whose key is null, including any row of another
        // type.
        val position = list.indexOfFirst { keyOf(it) == scrollTag }
        if (position >= 0) recyclerView.scrollToPosition(position)
    }

    /**
     * FormValidator names a failed row whose id is missing with an empty string, which that row's
     * null key here does not match, so the list does not scroll to it.
     */
    private fun keyOf(item: UniversalRvData?): String? = when (item) {
        is ZInputTypeData -> item.inputTextData?.id
        is ZInputType2Data -> item.inputData?.id
        is ZCheckBox3Data -> item.id
        is ZCheckBox2Data -> item.checkBoxData?.id
        is EditionRvGridData -> item.groupID
        else -> null
    }
}
