/*
 * Shows a PlanComparisonItem as two PlanCardData cards: the first from userTriggeredItemPositions
 * and the second from secondItem. Taps on either card go to a
 * PlanItemDetailViewHolder.ItemClickListener. The init block styles both card views and installs
 * their click listeners once. bind stores the item in data, fills each card through bindItem and
 * sets the row width from planCount. The listeners read data when tapped, so they report the item
 * bound at that moment.
 */
package app.gold.plan.viewholders

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.appsflyer.R
import com.zomato.ui.android.utils.ViewUtils
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.utils.getAccentColor
import com.zomato.ui.lib.utils.getPrimaryTextColor
import com.zomato.ui.lib.utils.getSecondaryTextColor
import com.zomato.ui.lib.utils.setTextOrHideDefault
import com.zomato.zimageloader.ZImageLoader
import lib.ui.core.rv.DebouncedClickListener
import lib.ui.core.rv.base.ViewHolderBase
import lib.common.utils.helpers.ResourceUtils
import app.client.main.helpers.LoginHelper
import app.gold.data.PlanCardData
import app.gold.plan.items.PlanComparisonItem

class PlanSectionViewHolder(itemView: View,
                            val listener : PlanItemDetailViewHolder.ItemClickListener?) : ViewHolderBase<Any?, Any?>(itemView) {
    /**
     * The item bound last, read by both card listeners at tap time.
     */
    var data : PlanComparisonItem? = null

    init {
        val first = itemView.findViewById<View>(R.id.first_item)
        setupItemClick(first, true)
        val second = itemView.findViewById<View>(R.id.second_item)
        setupItemClick(second, false)
    }

    override fun bind(item: Any?) {
        // An item of another type throws ClassCastException. A null item hides both cards and
        // takes the zero-count width branch below.
        val data = item as PlanComparisonItem?
        this.data = data
        bindItem(itemView.findViewById(R.id.first_item), data?.userTriggeredItemPositions)
        bindItem(itemView.findViewById(R.id.second_item), data?.secondItem)
        // A null or zero planCount gives a fixed width, and any other count gives WRAP_CONTENT.
        // For example, a 1080 px screen with a 32 px offset gives (1080 - 96) / 2 = 492 px, and
        // integer division drops any odd half pixel.
        val totalPlanCount = data?.planCount ?: 0
        if(totalPlanCount == 0) {
            // Two cards share the screen width, minus three margins
            val extraSpaceRequired = ViewUtils.getScreenWidth() - ResourceUtils.getDimensionPixelOffset(2131166861) * 3
            ViewUtils.setViewWidth(itemView, extraSpaceRequired/2)
        } else {
            ViewUtils.setViewWidth(itemView, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Gives the card and its inner view the same rounded background. The card listener picks the
     * first or second card from data only when tapped, not when set up.
     */
    private fun setupItemClick(itemView : View, first : Boolean) {
        val strokeColor = ResourceUtils.getColor(2131100540)
        val cornerRadius = ResourceUtils.getDimension(2131165408)
        ViewUtils.setRoundedBackground(itemView, strokeColor, cornerRadius)
        ViewUtils.setRoundedBackground(itemView.findViewById(2131366252), strokeColor, cornerRadius)
        itemView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                // Before any bind, data is null, so the listener receives a null deeplink and
                // title.
                val data = if(first) this@PlanSectionViewHolder.data?.userTriggeredItemPositions
                else this@PlanSectionViewHolder.data?.secondItem
                listener?.let {
                    it.onItemSelected(data?.deeplink, data?.clickTitle)
                }
            }
        })
    }

    /**
     * Fills one card view from data, and a null card hides the view with GONE.
     */
    fun bindItem(view: View, data: PlanCardData?) {
        if (data == null) {
            view.visibility = View.GONE
        } else {
            view.findViewById<ZTextView>(R.id.title)?.let {
                it.setTextColor(LoginHelper.parseColor(data.titleColor, getPrimaryTextColor(it.context)))
                it.setTextOrHideDefault(data.title)
            }
            view.findViewById<ZTextView>(R.id.subtitle).let {
                // The subtitle falls back to the secondary text color here, whereas
                // PlanItemDetailViewHolder uses the primary color.
                it.setTextColor(LoginHelper.parseColor(data.subtitleColor, getSecondaryTextColor(it.context)))
                it.setTextOrHideDefault(data.subtitle)
            }
            view.findViewById<ZTextView>(R.id.rankBackground)?.let {
                it.setTextOrHideDefault(data.tagText)
                val cornerRadius = ResourceUtils.getDimension(2131165419)
                // Radius entries 2 to 5 carry the radius, the mirror of PlanItemDetailViewHolder's
                // tag, which uses entries 0, 1, 6 and 7.
                ViewUtils.setBackgroundWithCornerRadii(it, LoginHelper.parseColor(data.tagColor, getAccentColor(view.context)),
                        floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f))
            }
            val image: ImageView = view.findViewById(R.id.image)
            if(!TextUtils.isEmpty(data.imageUrl)) {
                ZImageLoader.loadImage(image, null, data.imageUrl)
                image.visibility = View.VISIBLE
            } else {
                image.visibility = View.GONE
            }
            // This overrides the clickable state set by setOnClickListener in init, so a card with
            // no deeplink gets no tap callbacks.
            view.isClickable = !TextUtils.isEmpty(data.deeplink)
            // The card is made visible again so that a recycled view hidden for an earlier null
            // card reappears when the next item has data.
            view.visibility = View.VISIBLE
        }
    }

    companion object
}
