package com.library.zomato.ordering.views

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.common.utils.helpers.ResourceUtils
import app.core.ui.lib.organisms.snippets.actionitem.ActionItemViewHolder
import app.core.ui.lib.organisms.snippets.actionitem.ActionSheetHeaderItem
import app.core.ui.lib.utils.rv.base.renderer.ActionSheetRvItem
import app.core.ui.lib.utils.rv.decoration.MenuSpacingDecoration
import app.core.ui.widgets.separator.snippet.item.SeparatorItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.library.zomato.ordering.R
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import com.zomato.ui.android.separatorNew.NitroZSeparator
import com.zomato.ui.lib.R as LibR
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ActionSheetButtonData
import com.zomato.ui.lib.data.action.NextPageActionSheetData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.setRoundedBackground
import com.zomato.ui.lib.utils.setZTextDataDefault

/**
 * Bottom sheet that lists the action items from the NextPageActionSheetData in its arguments.
 * Tapping an item reports it to the host listener and closes the sheet.
 */
class ActionsBottomSheet : BaseBottomSheetProviderFragment(), ActionItemViewHolder.ActionSheetClickListener {
    private var adapter: com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter? = null
    private var nextPageData: NextPageActionSheetData? = null
    private var listener: ActionItemListener? = null
    private val heightRatio = 0.4f

    override fun onActionItemClick(actionItemData: ActionItemData) {
        // The sheet's extraData travels with the chosen item. With no listener attached, a tap
        // only dismisses the sheet.
        listener?.onActionSelected(actionItemData, nextPageData?.extraData)
        dismiss()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A parent fragment takes precedence over the host context. If neither implements
        // ActionItemListener, selections are dropped silently.
        listener = (parentFragment ?: context) as? ActionItemListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = LayoutInflater.from(getActivity()).inflate(R.layout.layout_actions_bottomsheet, container, false)
        // This key has to match the one newInstance writes.
        this.nextPageData = getArguments()?.getSerializable("model_data") as? NextPageActionSheetData
        if (this.nextPageData == null) {
            // There is no early return here, so the view is still inflated and returned.
            // onViewCreated then skips filling the list because nextPageData is null.
            dismiss()
        }
        if (getDialog() != null) {
            val window : Window?
            if (getDialog() != null) {
                window = getDialog()!!.window
            } else {
                window = null
            }
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.dimAmount = 0.7f
                layoutParams.windowAnimations = R.style.DialogAnimationCart
                window.attributes = layoutParams
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expand the sheet once it has been laid out
        view.post {
            (view.parent as? View)?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        val actionViewContainer = requireView().findViewById<ConstraintLayout>(R.id.action_bottom_sheet_container)
        actionViewContainer.setRoundedBackground(ResourceUtils.getColor(R.color.sushi_white), ResourceUtils.getDimensionPixelOffset(LibR.dimen.sushi_spacing_base).toFloat())

        val closeImage = requireView().findViewById<ZIconFontTextView>(R.id.closeButton)
        closeImage.setOnClickListener { dismiss() }

        val actionSheetHeaderData = ActionSheetHeaderItem(this)
        val separatorSnippetData = SeparatorItem()
        val list: MutableList<ActionSheetRvItem> = mutableListOf()
        list.add(actionSheetHeaderData)
        list.add(separatorSnippetData)

        // The adapter starts with a header item and a separator. The action items are handed over
        // through setData further down.
        adapter = UniversalAdapter(list)
        val recyclerView = requireView().findViewById<ZTouchInterceptRecyclerView>(R.id.recyclerView)
        recyclerView.setAdapter(adapter)
        requireView().findViewById<ZTouchInterceptRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        adapter?.let {
            // This passes sushi_spacing_extra as the provider's top spacing and keeps its default
            // side spacing.
            requireView().findViewById<ZTouchInterceptRecyclerView>(R.id.recyclerView).addItemDecoration(MenuSpacingDecoration(GenericSpacingDecorationProvider(it,resources.getDimensionPixelSize(R.dimen.sushi_spacing_extra))))
        }

        val data = nextPageData
        if (data != null) {
            requireView().findViewById<ZTextView>(R.id.title).setZTextDataDefault(ZTextData.createWithDefaults(27, data.title))
            requireView().findViewById<ZTextView>(R.id.subtitle).setZTextDataDefault(ZTextData.createWithDefaults(27, data.subtitle))
            // The separator under the title block appears only when there is a title or a
            // subtitle.
            requireView().findViewById<NitroZSeparator>(R.id.top_section_separator).visibility  = if (data.title != null || data.subtitle != null) View.VISIBLE else View.GONE

            val dataList = arrayListOf<Any?>()

            // With header text, items are shown exactly as given. Without it, the toolbar is
            // hidden and the items are rebuilt below. A null items list yields an empty list
            // either way.
            if (data.title != null || data.subtitle != null) {
                dataList.addAll(data.items ?: arrayListOf<ActionSheetButtonData?>())
            }
            else {
                requireView().findViewById<LinearLayout>(R.id.toolbar).visibility = View.GONE
                // Zero-padding separators go between items, never after the last one. For example,
                // 3 items become item, sep, item, sep, item (5 rows). A single item gets no
                // separator.
                if ((data.items?.size ?: 0) > 1) {
                    data.items?.let {
                        for ((index, i) in it.withIndex()) {
                            dataList.add(i)
                            if (index != (it.size - 1)) {
                                dataList.add(SnippetConfigSeparatorType.getZeroPadding())
                            }
                        }
                    }
                } else {
                    dataList.addAll(data.items ?: arrayListOf<ActionSheetButtonData?>())
                }
            }
            adapter?.setData(dataList)
        }
    }

    /**
     * Declared as a fun interface so a host can pass a lambda.
     */
    fun interface ActionItemListener {
        fun onActionSelected(actionItemData: ActionItemData, data: Any?)
    }

    companion object {
        /**
         * Shows the sheet straight away under the tag "ActionsBottomSheet", so callers must not
         * call show again.
         */
        fun newInstance(fragmentManager: FragmentManager, data: NextPageActionSheetData): ActionsBottomSheet {
            val bottomSheetDialogFragment = ActionsBottomSheet()
            val args = Bundle()
            args.putSerializable("model_data", data)
            bottomSheetDialogFragment.arguments = args
            bottomSheetDialogFragment.show(fragmentManager, "ActionsBottomSheet")
            return bottomSheetDialogFragment
        }
    }
}
