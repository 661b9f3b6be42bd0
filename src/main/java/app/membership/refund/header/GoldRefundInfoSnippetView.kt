/*
 * Draws a refund info card. The init block inflates the layout once and sets a vertical, centred
 * arrangement. setData then fills the head texts, the separator and the body texts and button from
 * GoldRefundInfoSnippetData, and finally paints a rounded, stroked background. A button tap goes
 * through ActionClickListener, which records a tap on the tracking sink when one is configured and
 * then hands the button's action to the view's interaction. The interaction is read at tap time,
 * so it can be set or swapped after setData.
 */
package app.membership.refund.header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.ui.kit.base.utils.views.contracts.CardContract
import app.core.ui.kit.config.SushiConfigHolder
import lib.uikit.data.BasePageData
import com.application.zomato.R
import com.application.zomato.red.screens.cancelmembership.snippets.GoldRefundInfoSnippetData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.setBackgroundWithStrokeDefault
import com.zomato.ui.lib.utils.setZTextDataDefault
import f.j.b.f.h.a.um
import kotlinx.android.synthetic.main.gold_refund_info_snippet_layout.view.*

class GoldRefundInfoSnippetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
    var interaction: SnippetInteraction? = null
) : LinearLayout(context, attrs, defStyle, defStyleRes), CardContract<GoldRefundInfoSnippetData> {

    init {
        View.inflate(context, R.layout.gold_refund_info_snippet_layout, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Clipping to the outline keeps children inside the rounded background that setData
        // applies last.
        clipToOutline = true
        setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.sushi_spacing_macro))
    }

    override fun setData(p: GoldRefundInfoSnippetData?) {
        // A null item leaves the view exactly as an earlier bind left it.
        p ?: return
        // The stroke and separator fall back to grey 400 when the item has no stroke colour or it
        // resolves to null. The background likewise falls back to grey 50.
        val strokeColor = (p.strokeColor?.getColor(context)) ?: resources.getColor(R.color.sushi_grey_400)
        val bgColor = (p.bgColor?.getColor(context)) ?: resources.getColor(R.color.sushi_grey_50)
        val cornerRadius = resources.getDimensionPixelOffset(R.dimen.sushi_corner_radius_extra).toFloat()
        val strokeWidth = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_pico)

        val head = p.head
        if (head != null) {
            head_title.setZTextDataDefault(head.title)
            head_subtitle.setZTextDataDefault(head.subTitle)
        } else {
            head_title.visibility = View.GONE
            head_subtitle.visibility = View.GONE
        }

        // The separator appears only when both head and body exist, so a head-only item shows no
        // line. It uses the same colour as the card's stroke.
        if (p.head != null && p.body != null) {
            separator.visibility = View.VISIBLE
            separator.setSeparatorColor(strokeColor)
        } else {
            separator.visibility = View.GONE
        }

        val body = p.body
        if (body != null) {
            body_pretitle.setZTextDataDefault(body.pretitle)
            body_title.setZTextDataDefault(body.title)
            body_subtitle.setZTextDataDefault(body.subtitle)
            button.setData(body.button)

            // A listener is attached only when the button has a click action. Otherwise any
            // earlier listener is cleared.
            body.button?.clickAction?.let { action ->
                button.setOnClickListener(ActionClickListener(action, body, this@GoldRefundInfoSnippetView))
            } ?: button.setOnClickListener(null)
        } else {
            body_pretitle.visibility = View.GONE
            body_title.visibility = View.GONE
            body_subtitle.visibility = View.GONE
            button.visibility = View.GONE
        }
        // Runs for every non-null item, whichever of head and body is present, with the resolved
        // fill, corner radius, stroke colour and pico-spacing stroke width.
        this.setBackgroundWithStrokeDefault(bgColor, cornerRadius, strokeColor, strokeWidth)
    }

    // Implemented by the host to receive the click action of the snippet's button.
    interface SnippetInteraction {
        fun onActionClicked(actionItemData: ActionItemData)
    }

    // Captures the click action, the body and the view at bind time. Each bind sets a new listener
    // or clears it, so a listener from an earlier item is not kept.
    class ActionClickListener(private val clickAction: ActionItemData,
                              private val body: GoldRefundInfoSnippetBody,
                              private val snippetView: GoldRefundInfoSnippetView): View.OnClickListener {
        override fun onClick(v: View?) {
            val sourceCta = body.button
            val trackingSink = SushiConfigHolder.resourceProvider?.trackingSink
            if (trackingSink != null) {
                // The CTA is passed to trackTap only when it is a BasePageData; otherwise null
                // goes in its place. The remaining arguments are passed as they stand.
                um.trackTap(trackingSink, if (sourceCta is BasePageData) sourceCta else null, null, null, null, 14, null)
            }
            // The interaction is looked up on the view when the tap happens, so a tap before any
            // interaction is set only records tracking.
            snippetView.interaction?.let { snippetView.interaction?.onActionClicked(clickAction) }
        }
    }
}
