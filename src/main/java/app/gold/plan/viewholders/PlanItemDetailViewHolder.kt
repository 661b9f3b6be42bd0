/*
 * Shows one PlanCardData card taken from a PlanItemDetailItem and reports taps on the whole card
 * to an ItemClickListener. The init block styles the card once and installs the click listener.
 * bind then fills the title, subtitle, button, tag and image views and stores the card in data,
 * which the listener reads at tap time. Each color goes to LoginHelper.parseColor together with a
 * theme color from the view's context.
 */
package app.gold.plan.viewholders

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.appsflyer.R
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.utils.getAccentColor
import com.zomato.ui.lib.utils.getPrimaryTextColor
import com.zomato.ui.lib.utils.parseHexEntity
import com.zomato.ui.lib.utils.setTextOrHideDefault
import com.zomato.zimageloader.ZImageLoader
import lib.ui.core.rv.DebouncedClickListener
import lib.ui.core.rv.base.ViewHolderBase
import lib.common.utils.helpers.ResourceUtils
import app.client.main.helpers.LoginHelper
import app.gold.data.PlanCardData
import f.j.b.f.h.a.um
import app.gold.plan.items.PlanItemDetailItem

class PlanItemDetailViewHolder(itemView: View, val listener : ItemClickListener?) : ViewHolderBase<Any?, Any?>(itemView) {
    /**
     * The card bound last. The click listener reads it when tapped, so taps report the current
     * card's deeplink and clickTitle.
     */
    var data : PlanCardData? = null

    init {
        // The rounded, stroked background does not depend on the bound card, so it is applied once
        // per holder rather than on every bind.
        ViewUtils.setRoundedBackgroundWithStroke(itemView, ResourceUtils.getColor(2131100540), ResourceUtils.getDimension(2131165408), ResourceUtils.getColor(2131100411), ResourceUtils.getDimensionPixelOffset(2131165625))

        itemView.setOnClickListener(object : DebouncedClickListener(){
            // A tap before the first bind reports a null deeplink and title, because data is still
            // null.
            override fun onDebouncedClick(view: View?) {
                listener?.let {
                    it.onItemSelected(data?.deeplink, data?.clickTitle)
                }
            }
        })
    }

    override fun bind(item: Any?) {
        // The card comes from the item's userTriggeredItemPositions property. An item of another
        // type throws ClassCastException. A null item or card skips the whole block, so every view
        // and the stored data keep their previous values.
        val data = (item as PlanItemDetailItem?)?.userTriggeredItemPositions
        if(data != null) {
            this.data = data
            // The ?.let skips the title when the layout has no such view.
            itemView.findViewById<ZTextView>(R.id.title)?.let {
                it.setTextColor(LoginHelper.parseColor(data.titleColor, getPrimaryTextColor(it.context)))
                it.setTextOrHideDefault(data.title)
            }
            itemView.findViewById<ZTextView>(R.id.subtitle).let {
                it.setTextColor(LoginHelper.parseColor(data.subtitleColor, getPrimaryTextColor(it.context)))
                it.setTextOrHideDefault(data.subtitle)
            }
            itemView.findViewById<ZButton>(R.id.buttonText)?.let {
                it.setTextColor(LoginHelper.parseColor(data.buttonColor, getAccentColor(it.context)))
                it.setTextOrHideDefault(data.buttonText)
                // The button gets a trailing icon from whatever parseHexEntity returns for
                // buttonIcon.
                um.setTrailingIcon(it, it, data.buttonIcon.parseHexEntity())
                // TextUtils.isEmpty treats null and "" alike, so a card without a deeplink leaves
                // its button unclickable.
                it.isClickable = !TextUtils.isEmpty(data.deeplink)
            }
            itemView.findViewById<ZTextView>(R.id.rankBackground)?.let {
                it.setTextOrHideDefault(data.tagText)
                // Only radii entries 0, 1, 6 and 7 carry the radius; PlanSectionViewHolder uses
                // the mirror pattern on entries 2 to 5.
                val cornerRadius = ResourceUtils.getDimension(2131165419)
                ViewUtils.setBackgroundWithCornerRadii(it, LoginHelper.parseColor(data.tagColor, getAccentColor(itemView.context)),
                        floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius))
            }
            val image: ImageView = itemView.findViewById(R.id.image)
            // A null or empty imageUrl sets the image to GONE, so it takes no layout space;
            // otherwise the image is loaded and shown.
            if(!TextUtils.isEmpty(data.imageUrl)) {
                ZImageLoader.loadImage(image, null, data.imageUrl)
                image.visibility = View.VISIBLE
            } else {
                image.visibility = View.GONE
            }
            // This overrides the clickable state that setOnClickListener turned on in init, so a
            // card with no deeplink does not deliver touches to that listener.
            itemView.isClickable = !TextUtils.isEmpty(data.deeplink)
        }
    }

    /**
     * Receives the tapped card's deeplink and clickTitle, either of which may be null.
     * PlanSectionViewHolder uses the same interface.
     */
    interface ItemClickListener {
        fun onItemSelected(deeplink : String?, title : String?)
    }

    companion object
}
