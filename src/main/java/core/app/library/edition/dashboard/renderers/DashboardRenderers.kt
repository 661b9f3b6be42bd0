package core.app.library.edition.dashboard.renderers

import androidx.recyclerview.widget.RecyclerView
import app.edition.dashboard.renderers.category.CategoryStateListener
import app.edition.dashboard.renderers.toggle.SwitchListener
import app.edition.dashboard.renderers.transaction.TransactionClickListener
import app.menu.renderers.MenuRowVR
import com.zomato.library.edition.dashboard.models.EditionCategoryStateModel
import com.zomato.library.edition.dashboard.models.EditionSwitcherModel
import com.zomato.library.edition.misc.models.EditionTransactionModel

/** A transaction row: its title and subtitle; a tap goes to the listener when the rows are clickable. */
class TransactionDelegate(listener: TransactionClickListener?, clickable: Boolean) :
    MenuRowVR<EditionTransactionModel>(EditionTransactionModel::class.java,
        { listOfNotNull(it.title?.text, it.subtitle?.text).joinToString("\n") },
        if (clickable) { item -> listener?.onTransactionClick(item) } else null)

/** The month switcher: "<" title ">"; a tap on either side goes to the listener with that side's data. */
class SwitchDelegate(private val listener: SwitchListener?) :
    MenuRowVR<EditionSwitcherModel>(EditionSwitcherModel::class.java, { "<  ${it.titleData?.text.orEmpty()}  >" }) {

    override fun bindView(item: EditionSwitcherModel, holder: RecyclerView.ViewHolder?) {
        super.bindView(item, holder)
        val view = holder?.itemView ?: return
        // The left half of the row is the previous month, the right half the next.
        view.setOnTouchListener { v, event ->
            if (event.action == android.view.MotionEvent.ACTION_UP) {
                val left = event.x < v.width / 2f
                listener?.onSwitchClick(if (left) item.leftAction else item.rightAction, holder.adapterPosition)
            }
            true
        }
    }
}

/** A category chip: the active or inactive state's title; a tap switches it and tells the listener. */
class CategoryDelegate(private val listener: CategoryStateListener?) :
    MenuRowVR<EditionCategoryStateModel>(EditionCategoryStateModel::class.java,
        { (if (it.isActive) it.activeState else it.inactiveState)?.titleData?.text }) {

    override fun bindView(item: EditionCategoryStateModel, holder: RecyclerView.ViewHolder?) {
        super.bindView(item, holder)
        holder?.itemView?.setOnClickListener {
            item.isActive = !item.isActive
            (holder.itemView.parent as? RecyclerView)?.adapter?.notifyItemChanged(holder.adapterPosition)
            listener?.onCategoryToggled(item, holder.adapterPosition)
        }
    }
}
