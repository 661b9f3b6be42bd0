package com.zomato.ui.lib.organisms.snippets.rescards.viewswitcher

import android.view.View
import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.snippets.rescards.ResBottomContainer
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData
import com.zomato.ui.lib.utils.setZTextData

/** Binds a card's bottom container from the card's data (C: the container data type, D: the card's). */
interface ResBottomContainerVH<C, D> {
    fun bind(data: D?)
}

/**
 * The bottom container of the card layouts: the first of the card's container texts in the
 * container's text view; hidden when the card gives none.
 */
open class ViewSwitcherResBottomContainerVHImpl(view: View, containerId: Int = R.id.bottom_container) :
    ResBottomContainerVH<ResBottomContainer, ZResCardBaseData> {
    private val container: View? = view.findViewById(containerId)
    private val text: ZTextView? = view.findViewById(R.id.bottom_container_text)

    override fun bind(data: ZResCardBaseData?) {
        val item = (data as? ResBottomContainer)?.bottomContainerItems?.firstOrNull()
        setZTextData(text, item?.let { ZTextData.create(22, it) })
        container?.visibility = if (item != null) View.VISIBLE else View.GONE
    }
}

/** The same container in layouts that hold it as circular_views_switcher. */
class CircularResBottomContainerVHImpl(view: View) : ViewSwitcherResBottomContainerVHImpl(view, R.id.circular_views_switcher)
