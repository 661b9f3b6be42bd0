/*
 * Shows the details of one order promo in a bottom sheet: the promo itself as the first row,
 * followed by one check-marked text row for each non-empty term. Its data is a Serializable
 * InitModel, which newInstance stores in the arguments and onSaveInstanceState writes again, and a
 * recreated view prefers the saved copy. The promo renderer receives this fragment as its
 * OrderPromoViewHolder.Interaction, so a voucher copy comes back to onVoucherCopied, which fills
 * the clipboard and tracks the copy when an order type is known.
 */
package com.library.zomato.ordering.menucart.views

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.common.utils.helpers.ResourceUtils
import app.common.misc.helpers.ClipboardHelper
import app.common.ui.kit.utils.rv.renderers.TextItemRenderer
import app.ordering.library.menu.cart.listeners.PromoCloseListener
import app.ordering.library.menu.cart.rv.delegates.OrderPromoRenderer
import app.ordering.library.menu.cart.rv.dish.OrderPromoViewHolder
import com.library.zomato.ordering.menucart.tracking.MenuCartConfig
import app.commons.utils.CoroutineUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.OrderPromo
import com.library.zomato.ordering.menucart.models.OrderType
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemData
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

class PromoDetailsFragment : BaseBottomSheetProviderFragment(), OrderPromoViewHolder.Interaction {

    /**
     * Stays null until onViewCreated reads it, and stays null when neither the saved state nor the
     * arguments hold an InitModel, in which case the list stays empty.
     */
    var initModel: InitModel? = null
    /**
     * Created together with the fragment, so it outlives each view; onDestroyView detaches it. Its
     * two renderers draw the promo row and the term text rows.
     */
    val adapter = UniversalAdapter(arrayListOf(OrderPromoRenderer(this), TextItemRenderer()))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.menu_promo_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@PromoDetailsFragment.context)
            adapter = this@PromoDetailsFragment.adapter
        }

        // Saved state is checked before the arguments from newInstance, and a stored value that is
        // not an InitModel gives null.
        initModel = (savedInstanceState ?: arguments)?.getSerializable(INIT_MODEL_KEY) as? InitModel

        requireView().findViewById<TextView>(R.id.title).apply {
            text = CoroutineUtils.toDisplayText(initModel?.title)
        }

        requireView().findViewById<ZIconFontTextView>(R.id.closeButton).apply {
            setOnClickListener(PromoCloseListener(this@PromoDetailsFragment))
            CoroutineUtils.applyCloseButtonStyle(this)
        }

        val data = ArrayList<UniversalRvData>()

        initModel?.orderPromo?.also { data.add(it) }
        // TextUtils.isEmpty drops only null and empty terms, and whitespace-only terms are kept.
        // For example, terms ["A", "", "B"] give three rows in all: the promo row and two term
        // rows.
        initModel?.orderPromo?.terms?.filter { !TextUtils.isEmpty(it) }?.forEach {
            data.add(
                ZTextViewItemRendererData(
                    ZTextViewItemData(
                        ZTextData.createWithDefaults(
                            22,
                            text = it,
                            colorResId = R.color.sushi_grey_800,
                            prefixIcon = ResourceUtils.getString(R.string.icon_font_check_circle_fill),
                            prefixIconColorResId = R.color.sushi_green_500
                        ),
                        layoutConfigData = LayoutConfigData(R.dimen.sushi_spacing_mini)
                    )
                )
            )
        }
        // Replaces whatever the adapter held, so a recreated view starts with a fresh list.
        adapter.setData(data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when a model exists; otherwise the saved state has no entry, and
        // onViewCreated falls back to the arguments.
        initModel?.apply { outState.putSerializable(INIT_MODEL_KEY, this) }
    }

    override fun onVoucherCopied(voucherCode: String) {
        // The copy happens before, and regardless of, the tracking check below.
        ClipboardHelper.copyToClipboard(activity, voucherCode, "")
        initModel?.run {
            // Tracking is skipped when there is no order type, a null resId is reported as 0, and
            // the voucher code sent is the one on the model's promo.
            if (orderType != null) {
                MenuCartConfig.trackVoucherCopied(
                    resId ?: 0,
                    orderType,
                    orderPromo.voucherCode
                )
            }
        }
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that survives the view, so it is detached here, before
        // super, while the view can still be found.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Puts the model in the arguments under INIT_MODEL_KEY, where onViewCreated reads it when
         * there is no saved state.
         */
        fun newInstance(initModel: InitModel): PromoDetailsFragment =
            PromoDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(INIT_MODEL_KEY, initModel)
                }
            }

        private const val INIT_MODEL_KEY = "init_model"
    }

    /**
     * Serializable so it can be stored in a Bundle. resId defaults to 0, and the default title is
     * the order offer details string, looked up when the model is constructed.
     */
    class InitModel(
        val orderPromo: OrderPromo,
        val resId: Int? = 0,
        val orderType: OrderType? = null,
        val title: String = ResourceUtils.getString(R.string.order_offer_details)
    ) : Serializable
}
