/*
 * Shows one KYC option as an elevated white card: an image header with title and tag, an address
 * strip between two separators, an info block, an optional bullet list and a submit button. The
 * init block inflates the layout and looks up each child once; setData then fills those children
 * from an EditionKYCCardModel and may run again when the view is reused. A submit click reports
 * the stored model and adapter position to the CardInteraction set from outside, so mData and
 * mPosition need to be set before a click carries useful arguments.
 */
package edition.kyc.options.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.base.edition.core.misc.renderers.EditionBulletTextRenderer
import app.ui.kit.base.utils.views.contracts.CardContract
import com.zomato.library.edition.R
import com.zomato.library.edition.options.EditionKYCCardModel
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZSeparator
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.getColorFromData
import com.zomato.ui.lib.utils.setContainerViewData
import com.zomato.ui.lib.utils.setIconDataDefault
import com.zomato.ui.lib.utils.setImageDataOrHideDefault
import com.zomato.ui.lib.utils.setZTextDataDefault

class EditionKYCCardView @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs), CardContract<EditionKYCCardModel> {

    /**
     * Last model passed to setData, kept so the submit click can report it; it is null before the
     * first setData and after setData(null).
     */
    var mData: EditionKYCCardModel? = null

    // Holder Views
    private var titleText: ZTextView? = null
    private var tagText: ZTextView? = null
    private var topImage: ImageView? = null
    private var topSeparator: ZSeparator? = null
    private var addressLayout: LinearLayout? = null
    private var addressIcon: ZIconFontTextView? = null
    private var addressTitleText: ZTextView? = null
    private var bottomSeparator: ZSeparator? = null
    private var infoTitleText: ZTextView? = null
    private var infoSubtitleText: ZTextView? = null
    private var bulletText: ZTextView? = null
    private var bulletLayout: LinearLayout? = null
    public var interaction: CardInteraction? = null
    private var submitButton: ZButton? = null
    /**
     * Adapter position written by the renderer on each bind and forwarded with submit clicks.
     */
    var mPosition: Int? = null

    /**
     * Callbacks the card needs from its host: where a submit click goes and the largest height the
     * card may take, where the renderer treats null as no limit.
     */
    interface CardInteraction {
        fun onSubmitClick(kycCardModel: EditionKYCCardModel?, position: Int?)
        fun getMaxHeight(): Int?
    }

    init {
        val root = View.inflate(context, R.layout.list_item_edition_kyc_card, this)

        cardElevation = context.resources.getDimensionPixelSize(R.dimen.elevation_big).toFloat()
        radius = context.resources.getDimensionPixelSize(R.dimen.corner_radius).toFloat()
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_white))
        titleText = root.findViewById(R.id.tv_title)
        tagText = root.findViewById(R.id.tag_top)
        topImage = root.findViewById(R.id.iv_top)
        topSeparator = root.findViewById(R.id.separator_kyc_address_top)
        addressLayout = root.findViewById(R.id.ll_kyc_card_address)
        addressIcon = root.findViewById(R.id.iftv_kyc_card_address_left)
        addressTitleText = root.findViewById(R.id.tv_kyc_card_address_title)
        bottomSeparator = root.findViewById(R.id.separator_kyc_address_bottom)
        infoTitleText = root.findViewById(R.id.tv_kyc_card_info_title)
        infoSubtitleText = root.findViewById(R.id.tv_kyc_card_info_sub_title)
        bulletText = root.findViewById(R.id.tv_mock_kyc_bullet)
        bulletLayout = root.findViewById(R.id.ll_kyc_card_bullets)
        submitButton = root.findViewById(R.id.btn_kyc_card_submit)
        // The listener reads mData and mPosition at click time, not at setup, so it reports
        // whatever the latest bind stored.
        submitButton?.setOnClickListener {
            interaction?.onSubmitClick(mData, mPosition)
        }
    }

    /**
     * A null model only clears mData; the child views keep the content of the previous bind.
     */
    override fun setData(data: EditionKYCCardModel?) {
        mData = data
        data?.let {
            titleText?.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    27,
                    it.imageSection?.imageTitle
                )
            )
            tagText?.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    13,
                    it.imageSection?.tag?.titleData
                )
            )
            tagText?.setContainerViewData(it.imageSection?.tag, verticalPadding = R.dimen.sushi_spacing_micro)
            topImage?.setImageDataOrHideDefault(it.imageSection?.imageData)
            topSeparator?.setSeparatorType(0)
            // Both separators use the address section's line color, falling back to grey 200 when
            // the color is absent or cannot be resolved.
            topSeparator?.setSeparatorColor(
                getColorFromData(context, it.addressSection?.lineColor)
                    ?: ContextCompat.getColor(context, R.color.sushi_grey_200)
            )
            addressLayout?.setBackgroundColor(
                getColorFromData(context, it.addressSection?.bgColor)
                    ?: ContextCompat.getColor(context, R.color.color_white)
            )
            addressIcon?.setIconDataDefault(
                ZIconData.create(
                    it.addressSection?.leftIcon
                )
            )
            addressTitleText?.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    23,
                    it.addressSection?.titleData
                )
            )
            // A missing limit maps to Int.MAX_VALUE, so the text is not cut; the same rule applies
            // to the info title, info subtitle and bullet text limits.
            addressTitleText?.maxLines = it.addressMaxLines ?: Int.MAX_VALUE
            bottomSeparator?.setSeparatorType(0)
            bottomSeparator?.setSeparatorColor(
                getColorFromData(context, it.addressSection?.lineColor)
                    ?: ContextCompat.getColor(context, R.color.sushi_grey_200)
            )
            infoTitleText?.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    25,
                    it.infoSection?.titleData
                )
            )
            infoTitleText?.maxLines = it.infoTitleMaxLines ?: Int.MAX_VALUE
            infoSubtitleText?.setZTextDataDefault(
                ZTextData.createWithDefaults(
                    23,
                    it.infoSection?.subtitleData
                )
            )
            infoSubtitleText?.maxLines = it.infoSubTitleMaxLines ?: Int.MAX_VALUE

            val bulletSection = it.bulletSection
            bulletLayout?.apply {
                // Views from an earlier bind are removed first; without this a reused card would
                // keep adding rows, e.g. two binds of a three-bullet model would show six bullets.
                removeAllViews()
                // A null section hides the whole bullet area, while a present section with no
                // title and no list leaves it visible but empty.
                if (bulletSection == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    // The title view is added before any bullet, so it always sits on top of the
                    // list.
                    bulletSection.titleData?.let {bulletTitle ->
                        val bulletTitleView = ZTextView(context).apply {
                            layoutParams = FrameLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            setZTextDataDefault(
                                ZTextData.createWithDefaults(
                                    25,
                                    bulletTitle
                                )
                            )
                        }
                        addView(bulletTitleView)
                    }
                    bulletSection.bulletList?.forEach { bulletItem ->
                        val viewRenderer = EditionBulletTextRenderer()
                        val viewHolder = viewRenderer.createViewHolder(bulletLayout!!)
                        addView(viewHolder.view)
                        viewHolder.bind(bulletItem)
                    }
                }
            }
            bulletText?.maxLines = it.bulletContainerMaxLines ?: Int.MAX_VALUE
            submitButton?.setButtonDataWithDimen(it.button, com.zomato.ui.lib.R.dimen.dimen_0)
        }
    }
}
