/*
 * Shows a PlanTimerItem as a card with a ribbon, title, subtitle, footer and countdown label, and
 * sends taps on the container to an ActionListener through ActionClickHandler. Child views are
 * looked up once at construction, and the init block styles the timer and main container. bind
 * fills the texts, and bindWithPayloads rebinds fully and then lets a String payload replace the
 * timer text.
 */
package app.gold.plan.viewholders

import android.view.View
import android.widget.FrameLayout
import com.appsflyer.R
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setOvalBackgroundWithStroke
import com.zomato.ui.lib.utils.setZTextDataDefault
import com.zomato.ui.lib.data.action.ActionItemData as ClickActionData
import lib.ui.core.rv.base.ViewHolderBase
import app.gold.plan.items.PlanTimerItem

class PlanItemViewHolder(val view: View, val clickListener : ActionListener?) : ViewHolderBase<Any?, Any?>(view) {
    /**
     * This is the view whose tap reaches onActionClick; unlike the others, it is looked up by a
     * raw id.
     */
    val goldLightningContainer: FrameLayout = view.findViewById(2131363463)
    val lightningRibbon: ZTextView = view.findViewById(R.id.tv_lightning_ribbon)
    val title: ZTextView = view.findViewById(R.id.title)
    val subtitle: ZTextView = view.findViewById(R.id.subtitle)
    val footer: ZTextView = view.findViewById(R.id.footer)
    val lightningTimer: ZTextView = view.findViewById(R.id.tv_lightning_timer)
    val mainContainer: View = view.findViewById(R.id.main_container)

    /**
     * Both backgrounds are independent of the item, so they are styled once per holder instead of
     * on each bind.
     */
    init {
        setOvalBackgroundWithStroke(lightningTimer,
                view.resources.getColor(2131100450),
                view.resources.getColor(2131100453),
                view.resources.getDimensionPixelOffset(2131166875))

        setBackgroundWithStrokeDefault(mainContainer, view.resources.getColor(2131100496),
                view.resources.getDimensionPixelOffset(2131165407),
                view.resources.getColor(2131100453),
                view.resources.getDimensionPixelOffset(2131165323))
    }

    override fun bind(item: Any?) {
        // An item of another type throws ClassCastException. A null item passes null to each text
        // setter and sets the timer text to an empty string.
        val planItem = item as PlanTimerItem?
        super.bind(item)

        // The item's fields map one view down: the ribbon shows titleData, the title shows
        // subtitleData and the subtitle shows descriptionData.
        lightningRibbon.setZTextDataDefault(planItem?.titleData)
        title.setZTextDataDefault(planItem?.subtitleData)
        subtitle.setZTextDataDefault(planItem?.descriptionData)
        footer.setZTextDataDefault(planItem?.footerData)
        lightningTimer.text = planItem?.timerText.orEmpty()

        // Each bind creates a new handler that captures this item, so a tap reports the
        // clickAction of the item bound last.
        goldLightningContainer.setOnClickListener(ActionClickHandler(this, planItem))
    }

    /**
     * The full bind runs first so that a payload text applied afterwards wins over timerText. For
     * example, timerText "05:00" with payloads ["04:59"] leaves "04:59" shown.
     */
    override fun bindWithPayloads(item: Any?, payloads: List<Any?>?) {
        bind(item)
        // A payload may carry only the updated timer text
        val remainingText = payloads?.getOrNull(0) as? String
        // Only the first payload counts, and only if it is a String; otherwise the timer keeps the
        // text set by bind.
        remainingText?.let {
            lightningTimer.text = it
        }
    }

    interface ActionListener {
        fun onActionClick(clickAction: ClickActionData?)
    }

    companion object
}
