/*
 * Card view that renders one notification category: an optional header switch, a title and
 * subtitle, and a list of toggle rows that is rebuilt on each bind. setData does all the binding.
 * Header clicks go through HeaderToggleClickListener and row switch changes through
 * ToggleCheckedListener, and both reach outside code only through the interaction field.
 */
package app.notification.prefs

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.application.zomato.R
import com.application.zomato.notification.data.NotificationPrefsCategoryData
import com.zomato.ui.android.imageViews.ZImageView
import com.zomato.ui.android.separatorNew.NitroZSeparator
import com.zomato.ui.android.zSwitch.ZSwitch
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setZTextDataDefault

import app.ui.kit.base.utils.views.contracts.CardContract

class PrefsCategoryView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val interaction: NotificationToggleListener? = null
) : ConstraintLayout(ctx, attrs, defStyleAttr),
    CardContract<NotificationPrefsCategoryData> {

    init {
        View.inflate(context, 2131559429, this)

        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, 2130837519)
    }

    override fun setData(data: NotificationPrefsCategoryData?) {
        // A null item leaves whatever the previous bind drew.
        if (data == null) return

        val enableAllIcon = findViewById<ZSwitch>(R.id.enable_all_icon)
        data.headerToggle.apply {
            // Without header toggle data the switch is hidden and unchecked, though its click
            // listener is still attached.
            enableAllIcon.visibility = if (this == null) View.GONE
            else View.VISIBLE
            enableAllIcon.isChecked = this?.isSelected ?: false
            enableAllIcon.setOnClickListener(HeaderToggleClickListener(enableAllIcon, this@PrefsCategoryView, data))
        }

        findViewById<ZTextView>(R.id.title).setZTextDataDefault(ZTextData.create(26, data.titleData))
        findViewById<ZTextView>(R.id.subtitile).setZTextDataDefault(ZTextData.create(13, data.subtitleData))

        val size = data.toggleItems?.size

        // The rows are cleared first because setData can run again on the same view, and without
        // this each bind would append another full set.
        findViewById<LinearLayout>(R.id.root_layout).removeAllViews()
        data.toggleItems?.forEachIndexed { i, toggleItem ->
            val inflater = LayoutInflater.from(context)
            val toggleView = inflater.inflate(2131559430, null, false)
            findViewById<LinearLayout>(R.id.root_layout).addView(toggleView)

            if (toggleItem.leftImage != null) {
                toggleView.findViewById<ZImageView>(R.id.icon).setImageDataDefault(toggleItem.leftImage)
                toggleView.findViewById<ZImageView>(R.id.icon).visibility = View.VISIBLE
            } else
                toggleView.findViewById<ZImageView>(R.id.icon).visibility = View.GONE

            toggleView.findViewById<ZTextView>(R.id.toggle_item_name)
                .setZTextDataDefault(ZTextData.create(24, toggleItem.title))

            // Each row is freshly inflated, so its switch has no listener yet. Setting isChecked
            // before attaching ToggleCheckedListener keeps the initial state from being reported
            // as a user change.
            toggleView.findViewById<ZSwitch>(R.id.enable_icon).apply {
                visibility = if (toggleItem.toggleData == null) View.GONE else View.VISIBLE
                isChecked = toggleItem.toggleData?.isSelected ?: false
                setOnCheckedChangeListener(ToggleCheckedListener(toggleItem, this@PrefsCategoryView))
            }

            // Only the final row hides its divider: with three items, i = 2 hides it while i = 0
            // and 1 show it. A null list never enters the loop.
            if (size != null && i == size - 1)
                toggleView.findViewById<NitroZSeparator>(R.id.line_separator).visibility = View.GONE
            else
                toggleView.findViewById<NitroZSeparator>(R.id.line_separator).visibility = View.VISIBLE
        }

    }
}
