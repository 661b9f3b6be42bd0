/*
 * Builds the ordered list of row renderers for the cart page's adapter and connects each row's
 * taps to CartFragmentViewModel. create returns one renderer per row data class. It mixes generic
 * MenuRowVR rows, each given a text function and sometimes a tap action, with dedicated binders
 * and the three nested renderers defined here. Taps that change quantities call the view model's
 * addItemToCart and removeItem. Promo taps go through showPopup or handleStateClick. A tip first
 * updates the cart repository and then refreshes the cart. The nested renderers reset their views
 * on every bind, so a recycled holder shows only the current item.
 */
package com.library.zomato.ordering.menucart.views.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.menu.renderers.MenuRowVR
import app.menu.renderers.MenuSeparatorVR
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.PopupObject
import com.library.zomato.ordering.menucart.rv.data.cart.CartApplyPromoData
import com.library.zomato.ordering.menucart.rv.data.cart.CartBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartClickableBillItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartExtraData
import com.library.zomato.ordering.menucart.rv.data.cart.CartInfoTextData
import com.library.zomato.ordering.menucart.rv.data.cart.CartOrderItemData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPaddingData
import com.library.zomato.ordering.menucart.rv.data.cart.CartPromoAppliedData
import com.library.zomato.ordering.menucart.rv.data.cart.CartRecommendationsRailData
import com.library.zomato.ordering.menucart.models.CartDeliveryInstructionData
import com.library.zomato.ordering.menucart.models.CartUserInfoData
import com.library.zomato.ordering.menucart.viewmodels.CartFragmentViewModel
import com.zomato.ui.lib.data.ztextview.ZTextViewItemRendererData
import com.zomato.ui.lib.organisms.snippets.imagetext.v2type28.V2ImageTextSnippetDataType28
import app.uikit.snippets.DessertClickListener
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import menucart.deliveryinstruction.CartDeliveryInstructionView
import menucart.deliveryinstruction.CartInteraction
import menucart.deliveryinstruction.CartPromoClickListener
import menucart.deliveryinstruction.CartTipViewHolder
import menucart.deliveryinstruction.PromoPopupHandler
import menucart.deliveryinstruction.SpecialInstructionsViewHolder
import menucart.rv.binders.CartRestaurantBinder
import menucart.rv.binders.CartTipBinder
import menucart.rv.binders.CartSeparatorSidePaddingBinder
import menucart.rv.binders.CartSpecialInstructionsBinder

/** The cart page's rows: each kind of row the cart's view model builds, drawn, with its taps handed to the view model. */
object CartRenderers {

    /**
     * Every listener passed in is kept by the renderers for as long as the list is used. Bill rows
     * join their non-null parts with two spaces; for example, title "Item total", actualCost null
     * and cost "300" show "Item total  300".
     */
    @JvmStatic
    fun create(viewModel: CartFragmentViewModel, specialInstructionsListener: SpecialInstructionsViewHolder.SpecialInstructionsClickListener,
               instructionInteraction: CartInteraction, lifecycleOwner: LifecycleOwner,
               dessertClickListener: DessertClickListener): List<UniversalRenderer<*, *>> = listOf(
        CartOrderItemVR(viewModel),
        MenuRowVR(CartBillItemData::class.java, { listOfNotNull(it.title, it.actualCost, it.cost).joinToString("  ") }),
        MenuRowVR(CartClickableBillItemData::class.java, { listOfNotNull(it.item.item_name, it.item.display_cost).joinToString("  ") }),
        MenuRowVR(CartPaddingData::class.java, { null }),
        MenuSeparatorVR(),
        CartRestaurantBinder(),
        CartSeparatorSidePaddingBinder(),
        CartSpecialInstructionsBinder(specialInstructionsListener),
        // The delivery-instruction row: its texts and the instructions given; its buttons' actions (the instructions page) go to the cart.
        CartDeliveryInstructionVR(instructionInteraction, lifecycleOwner),
        // A tip applied on the tip row is priced: the cart is fetched again with it.
        CartTipBinder(object : CartTipViewHolder.CartTipClickListener {
            // The tip is converted to Double for the repository. The repository is updated before
            // refresh so that the cart fetched next already includes the tip.
            override fun onTipApplied(amount: java.math.BigDecimal) {
                viewModel.cartRepo.updateRunnrTip(amount.toDouble())
                viewModel.refresh()
            }
        }),
        MenuRowVR(CartApplyPromoData::class.java, { it.title }, { data -> viewModel.handleStateClick(data.state.orEmpty()) }),
        // An applied promo tapped: its popup, else its state's page (sign-in or the promos).
        MenuRowVR(CartPromoAppliedData::class.java, { listOfNotNull(it.title, it.subtitle).joinToString("  ") },
            { data -> CartPromoClickListener(promoPopupHandler(viewModel), data).onClick(null) }),
        MenuRowVR(CartInfoTextData::class.java, { it.title }),
        MenuRowVR(CartExtraData::class.java, { it.title }),
        MenuRowVR(CartUserInfoData::class.java, { it.title?.text }),
        MenuRowVR(ZTextViewItemRendererData::class.java, { it.zTextViewItemData.text?.text }),
        CartRecommendationsVR(viewModel),
        // The dessert add-on row: a tap opens the dessert sheet.
        MenuRowVR(V2ImageTextSnippetDataType28::class.java, { listOfNotNull(it.titleData?.text, it.subtitleData?.text).joinToString("  ") },
            { dessertClickListener.onDessertTypeClicked(it) })
    )

    /**
     * A new handler is built for every promo tap, and it keeps only the view model.
     */
    private fun promoPopupHandler(viewModel: CartFragmentViewModel) = object : PromoPopupHandler {
        override val interaction = object : PromoPopupHandler.Interaction {
            override fun onPromoClicked(popupObject: PopupObject?, state: String?) {
                // With a popup object, the popup is shown. With none, the state (an empty string
                // when null) goes to handleStateClick.
                popupObject?.let { viewModel.showPopup(it) } ?: viewModel.handleStateClick(state.orEmpty())
            }
        }
    }

    /** The delivery-instruction row, drawn by its card view. */
    class CartDeliveryInstructionVR(private val interaction: CartInteraction, private val lifecycleOwner: LifecycleOwner) :
        UniversalRenderer<CartDeliveryInstructionData, RecyclerView.ViewHolder>(CartDeliveryInstructionData::class.java) {

        /**
         * The card view is created in code with the interaction and lifecycle owner. It gets
         * full-width, wrap-height layout params so RecyclerView can lay it out as a row.
         */
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(CartDeliveryInstructionView(parent.context, interaction = interaction, lifecycleOwner = lifecycleOwner).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        /**
         * A holder whose view is not the card view is left untouched.
         */
        override fun bindView(item: CartDeliveryInstructionData, holder: RecyclerView.ViewHolder?) {
            (holder?.itemView as? CartDeliveryInstructionView)?.setData(item)
        }
    }

    /** A dish's line: its name, price and quantity, with its + and - and remove buttons. */
    class CartOrderItemVR(private val viewModel: CartFragmentViewModel) :
        UniversalRenderer<CartOrderItemData, RecyclerView.ViewHolder>(CartOrderItemData::class.java) {

        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cart_order, parent, false)) {}

        /**
         * Every text, visibility and listener is set again on each bind, so a recycled holder
         * never keeps the previous line's state.
         */
        override fun bindView(item: CartOrderItemData, holder: RecyclerView.ViewHolder?) {
            val view = holder?.itemView ?: return
            val line = item.item
            view.findViewById<TextView>(R.id.cart_item_name).text = line.item_name
            // display_cost is preferred; without it, the raw total_cost is shown through toString
            // with no formatting.
            view.findViewById<TextView>(R.id.cart_item_price).text = line.display_cost ?: line.total_cost.toString()
            view.findViewById<TextView>(R.id.cart_item_quantity).text = line.quantity.toString()
            // Flattens the chosen item names of every group into one list and skips unnamed items.
            // For example, groups [Cheese, Olives] and [Coke] show "Cheese, Olives, Coke", and
            // with no choices the row is hidden.
            val choices = line.groups.orEmpty().flatMap { group -> group.items.orEmpty().mapNotNull { it.item_name } }
            view.findViewById<TextView>(R.id.cart_item_choices).apply {
                text = choices.joinToString(", ")
                visibility = if (choices.isEmpty()) View.GONE else View.VISIBLE
            }
            // The stepper is off when either the row data or the order item disables it, and the +
            // and - buttons share this flag.
            val stepperEnabled = !item.disableStepper && !line.stepperDisabled
            view.findViewById<Button>(R.id.cart_item_plus).apply {
                isEnabled = stepperEnabled
                // adapterPosition is read when the button is tapped, not when the row is bound.
                // false is passed here, while recommendation adds pass true.
                setOnClickListener { viewModel.addItemToCart(line, holder.adapterPosition, false) }
            }
            view.findViewById<Button>(R.id.cart_item_minus).apply {
                isEnabled = stepperEnabled
                // Each tap on - removes one unit of this line, using the position the holder has
                // at the time of the tap.
                setOnClickListener { viewModel.removeItem(line, holder.adapterPosition) }
            }
            view.findViewById<Button>(R.id.cart_item_remove).apply {
                visibility = if (item.isRemoveEnabled) View.VISIBLE else View.GONE
                // The whole line is removed by calling removeItem once per unit. For example,
                // quantity 3 makes three calls with the same line and position, and quantity 0
                // makes none.
                setOnClickListener { repeat(line.quantity) { viewModel.removeItem(line, holder.adapterPosition) } }
            }
        }
    }

    /** The recommendations rail: each dish with its name, price and an add button. */
    class CartRecommendationsVR(private val viewModel: CartFragmentViewModel) :
        UniversalRenderer<CartRecommendationsRailData, RecyclerView.ViewHolder>(CartRecommendationsRailData::class.java) {

        /**
         * A plain vertical LinearLayout whose child views are rebuilt on every bind.
         */
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        override fun bindView(item: CartRecommendationsRailData, holder: RecyclerView.ViewHolder?) {
            val rail = holder?.itemView as? LinearLayout ?: return
            // Clearing first stops a recycled rail from keeping another rail's title and buttons.
            rail.removeAllViews()
            rail.addView(TextView(rail.context).apply { text = item.title })
            item.items.forEachIndexed { index, dish ->
                rail.addView(Button(rail.context).apply {
                    // The label is the cart_add_dish string filled with the dish's name and its
                    // price as text.
                    text = rail.context.getString(R.string.cart_add_dish, dish.name, dish.price.toString())
                    setOnClickListener {
                        // A new OrderItem is built on each tap with only these fields set. It is
                        // marked as a super add-on from the cart recommendation and given type
                        // "dish".
                        val line = OrderItem().apply {
                            item_id = dish.itemId
                            item_name = dish.name
                            unit_cost = dish.price
                            type = "dish"
                            superAddOn = true
                            superAddOnSource = "cart_recommendation"
                        }
                        // index is the dish's place within the rail, not an adapter position, and
                        // true is passed where the + stepper passes false.
                        viewModel.addItemToCart(line, index, true)
                    }
                })
            }
        }
    }
}
