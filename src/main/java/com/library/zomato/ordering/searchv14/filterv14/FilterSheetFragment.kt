package com.library.zomato.ordering.searchv14.filterv14

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.filter.decoration.FilterSpacingDecoration
import app.search.filter.selection.FilterSelectionPresenter
import app.search.filter.selection.ItemStateListener
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.data.SearchData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.searchv14.filterv14.renderers.FilterCheckBoxItemRenderer
import com.library.zomato.ordering.searchv14.filterv14.renderers.FilterRadioButtonItemRenderer
import com.library.zomato.ordering.searchv14.renderers.TextRowRenderer
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * The results page's filter sheet: each container's title over its filters (checkboxes, or radio
 * buttons where one choice is taken), and "Apply", which is on only while the choice differs from
 * the one the sheet opened with. Applying hands the chosen keys to [onApply].
 */
class FilterSheetFragment : DialogFragment(), FilterSelectionPresenter.FilterCallbacks {

    /** Told of the keys applied now (all of them) and the ones that were applied and no longer are. */
    var onApply: ((current: Set<String>, removed: Set<String>) -> Unit)? = null

    private lateinit var presenter: FilterSelectionPresenter
    private lateinit var dialogObject: SearchData.FilterDialogObject
    private val adapter = UniversalAdapter(listOf(
        FilterCheckBoxItemRenderer(object : ItemStateListener<FilterObject.FilterItem> {
            override fun onStateChanged(state: Boolean, data: FilterObject.FilterItem) = presenter.onStateChanged(state, data)
            override fun onSelected(data: FilterObject.FilterItem) = presenter.onSelected(data)
        }),
        FilterRadioButtonItemRenderer { choose(it) },
        object : TextRowRenderer<ZTextViewItemRendererData>(ZTextViewItemRendererData::class.java) {
            override fun text(item: ZTextViewItemRendererData) = item.zTextViewItemData.title?.text
        }
    ))
    private var applyButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogObject = requireArguments().getSerializable(KEY_DIALOG) as SearchData.FilterDialogObject
        presenter = FilterSelectionPresenter(dialogObject, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(RecyclerView(context).apply {
                id = R.id.filter_sheet_list
                layoutManager = LinearLayoutManager(context)
                adapter = this@FilterSheetFragment.adapter
                addItemDecoration(FilterSpacingDecoration(this@FilterSheetFragment.adapter))
            })
            applyButton = Button(context).apply {
                id = R.id.filter_sheet_apply
                setText(R.string.search_filters_apply)
                isEnabled = false
                setOnClickListener { presenter.apply() }
            }
            addView(applyButton)
            this@FilterSheetFragment.adapter.setData(rows())
        }

    private fun rows(): List<UniversalRvData> = dialogObject.filterContainerList.orEmpty().flatMap { container ->
        val single = !FilterObject.FilterContainer.FilterContainerType.CHECKBOX.type.equals(container.filterType, ignoreCase = true)
        val items = container.filterItemList.orEmpty() + container.sectionalFilterList.orEmpty().flatMap { it.filterItemList.orEmpty() }
        listOf(ZTextViewItemRendererData(ZTextViewItemData(title = container.title ?: TextData(container.modelID)))) + items.map {
            val applied = it.key != null && it.key in presenter.appliedKeys
            if (single) FilterRadioButtonItemRenderer.Data(it, container, applied) else FilterCheckBoxItemRenderer.Data(it, applied)
        }
    }

    /** A single choice: the container's other choices go, this one is applied. */
    private fun choose(data: FilterRadioButtonItemRenderer.Data) {
        val others = (data.container.filterItemList.orEmpty() + data.container.sectionalFilterList.orEmpty().flatMap { it.filterItemList.orEmpty() })
            .filter { it !== data.item }
        presenter.removeKeys(others.mapNotNull { it.key })
        presenter.onStateChanged(true, data.item)
        adapter.items.forEach { row -> if (row is FilterRadioButtonItemRenderer.Data && row.container === data.container) row.isChecked = row.item === data.item }
        adapter.notifyDataSetChanged()
    }

    override fun onFiltersChanged(hasChanges: Boolean) {}

    override fun onDirtyChanged(dirty: Boolean) {
        applyButton?.isEnabled = dirty
    }

    override fun onItemToggled(state: Boolean) {}

    override fun onItemSelected(item: FilterObject.FilterItem) {}

    override fun onApply(current: Set<String>, removed: Set<String>, selectedTexts: HashMap<String, TextData?>) {
        onApply?.invoke(current, removed)
        dismissAllowingStateLoss()
    }

    companion object {
        private const val KEY_DIALOG = "filter_dialog"

        fun newInstance(dialogObject: SearchData.FilterDialogObject) = FilterSheetFragment().apply {
            arguments = Bundle().apply { putSerializable(KEY_DIALOG, dialogObject) }
        }
    }
}
