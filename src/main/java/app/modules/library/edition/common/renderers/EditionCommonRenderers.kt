package app.modules.library.edition.common.renderers

import app.edition.footer.FooterData2
import app.menu.renderers.MenuRowVR
import app.modules.ui.lib.utils.rv.renderers.KitRowData
import app.modules.ui.lib.utils.rv.renderers.RowClickListener
import app.modules.ui.lib.utils.rv.renderers.rowText
import com.zomato.library.edition.dashboard.models.EditionSwitcherModel
import com.zomato.library.edition.onboarding.models.EditionCardDisplayModel

/** An edition page's header row. */
class EditionHeaderData : KitRowData()

/** An edition page's footer row (its note). */
class EditionFooterData(val footer: FooterData2? = null) : KitRowData(footer?.footerTextData)

class EditionHeaderRenderer : MenuRowVR<EditionHeaderData>(EditionHeaderData::class.java, { it.rowText() })

class EditionFooterRenderer : MenuRowVR<EditionFooterData>(EditionFooterData::class.java, { it.rowText() })

/** A card picture's title and subtitle. */
class EditionCardRenderer : MenuRowVR<EditionCardDisplayModel>(EditionCardDisplayModel::class.java, { it.rowText() })

/** The month switcher: "<" title ">"; a tap on either half goes to the listener with that side and the row's position. */
class EditionSwitcherRenderer(private val listener: RowClickListener<Pair<EditionSwitcherModel, Boolean>>?) :
    MenuRowVR<EditionSwitcherModel>(EditionSwitcherModel::class.java, { "<  ${it.titleData?.text.orEmpty()}  >" }) {

    override fun bindView(item: EditionSwitcherModel, holder: androidx.recyclerview.widget.RecyclerView.ViewHolder?) {
        super.bindView(item, holder)
        holder?.itemView?.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_UP) listener?.onRowClick(item to (event.x < v.width / 2f))
            true
        }
    }
}
