/*
 * Builds and fills the rows of an order summary list. Each data item carries a view type:
 * onCreateItemViewHolder inflates the matching layout and attaches click listeners once per
 * holder, and onBindViewHolder casts the item to its data class and fills that holder. Rows live
 * in userTriggeredItemPositions from the SexyAdapter base, and both toggleFavorite and
 * onBindViewHolder index that list by adapter position. Callers build the list with helpers such
 * as addHeader, which appends a header and, if asked, the shared separator item. Two row types
 * reach outside the adapter: the bill-item popups go to the activity's presenter through the
 * listener, and the refund-status rows go to TrackingDispatcher.
 */
package app.order.summary.adapter

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.LayerDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.crystal.refund.CrystalRefundButtonListener
import app.crystal.refund.CrystalRefundViewHolder
import app.nitro.cart.viewholder.BillItemViewHolder
import app.nitro.cart.viewholder.CartLedgerViewHolder
import app.nitro.cart.viewholder.MenuItemStepperListener
import app.nitro.cart.viewholder.MenuItemViewHolder
import app.refund.ui.OrderDetailsViewHolder
import app.refund.ui.OrderSummaryFooterViewHolder
import app.refund.ui.OrderSummaryViewHolder
import app.refund.ui.PageHeaderViewHolder
import app.refund.ui.RatingViewHolder
import app.refund.ui.RefundViewHolder
import app.refund.ui.RestaurantHeaderViewHolder
import app.ordering.share.TrackingDispatcher
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystal.data.CrystalRefundData
import com.library.zomato.ordering.data.RefundData
import com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData.BillItemData
import com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData.LoyaltyLedgerData
import com.library.zomato.ordering.nitro.cart.recyclerview.viewHolderData.MenuItemRvData
import com.library.zomato.ordering.order.ordersummary.OrderSummaryActivity
import com.library.zomato.ordering.order.ordersummary.data.KeyValueStringPairData
import com.library.zomato.ordering.order.ordersummary.data.OrderSummaryCallData
import com.library.zomato.ordering.order.ordersummary.data.OrderSummaryOrderDetailsData
import com.library.zomato.ordering.order.ordersummary.data.YourOrderData
import com.zomato.ui.android.nitro.header.mvvm.data.HeaderRvData
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData
import com.zomato.ui.android.sexyadapter.SexyAdapter
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setZTextDataDefault
import com.zomato.zimageloader.ZImageLoader
import app.commons.utils.data.ListUtils as CollectionUtils
import lib.common.utils.helpers.ResourceUtils
import core.ui.nitro.header.viewholder.HeaderViewHolder

/**
 * The constructor listener is kept as a var. The bill-item popup handlers cast it to
 * OrderSummaryActivity.AdapterListener at click time, so an OrderSummaryListener of any other
 * class makes those clicks throw ClassCastException.
 */
class OrderSummaryAdapter(var listener: OrderSummaryListener) : SexyAdapter() {

    var restaurantId = 0
    @JvmField
    val separatorData = CustomRecyclerViewData(VIEW_TYPE_SEPARATOR)

    /**
     * Scans the rows from the top for the first item of type VIEW_TYPE_SUMMARY. It flips that
     * item's isFavorite flag and rebinds only that position, which reruns the summary bind branch
     * to swap the button text and favorite state. The loop stops at the first match, so any later
     * summary rows are left alone. With no summary row, nothing changes.
     */
    fun toggleFavorite() {
        for (i in 0 until userTriggeredItemPositions.size) {
            val data = userTriggeredItemPositions[i]
            if (data.type == VIEW_TYPE_SUMMARY) {
                val yourOrderData = data as YourOrderData
                yourOrderData.isFavorite = !yourOrderData.isFavorite
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Maps each view type to a layout and a holder. Listeners are attached here rather than in
     * onBindViewHolder, so a recycled view keeps a single listener. A view type that no branch
     * matches falls through to the null return at the end.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            VIEW_TYPE_PAGE_HEADER -> {
                val orderPageHeaderView = inflater.inflate(R.layout.order_page_header_layout, parent, false)
                applySidePadding(orderPageHeaderView)
                return PageHeaderViewHolder(orderPageHeaderView)
            }
            // Uses the same layout and holder class as the page header; only onBindViewHolder
            // treats the two types differently.
            VIEW_TYPE_PAGE_CANCELLED_HEADER -> {
                val orderPageHeaderView = inflater.inflate(R.layout.order_page_header_layout, parent, false)
                applySidePadding(orderPageHeaderView)
                return PageHeaderViewHolder(orderPageHeaderView)
            }
            VIEW_TYPE_RESTAURANT -> {
                val orderRestaurantView = inflater.inflate(R.layout.order_restaurant_header_layout, parent, false)
                applySidePadding(orderRestaurantView)
                // The whole restaurant row is clickable, and its listener is built around the
                // adapter itself rather than a position.
                orderRestaurantView.setOnClickListener(OrderRestaurantClickListener(this))
                return RestaurantHeaderViewHolder(orderRestaurantView)
            }
            VIEW_TYPE_RATING -> {
                val orderRatingView = inflater.inflate(R.layout.order_rating_layout, parent, false)
                applySidePadding(orderRatingView)
                return RatingViewHolder(orderRatingView)
            }
            VIEW_TYPE_SUMMARY -> {
                val orderSummaryView = inflateView(R.layout.order_summary_layout, parent)
                applySidePadding(orderSummaryView)
                val orderSummaryViewHolder = OrderSummaryViewHolder(orderSummaryView)
                // Only the favorite toggle inside the summary layout gets the click listener, not
                // the whole row.
                val favoriteView = orderSummaryView.findViewById<View>(R.id.toggle_button_favorite)
                favoriteView.setOnClickListener(FavoriteClickListener(this))
                return orderSummaryViewHolder
            }
            VIEW_TYPE_ORDER_DETAILS -> {
                val orderDetailsView = inflater.inflate(R.layout.order_details_layout, parent, false)
                val holder = OrderDetailsViewHolder(orderDetailsView)
                applySidePadding(orderDetailsView)
                // The long-click target is found in two steps: first the description container,
                // then the order-number key-value view inside it. The listener is also handed the
                // holder.
                val orderNumberView = orderDetailsView.findViewById<View>(R.id.order_details_description)
                val keyValueView = orderNumberView.findViewById<View>(R.id.key_value_view_order_number)
                val listener = OrderDetailsLongClickListener(this, holder)
                keyValueView.setOnLongClickListener(listener)
                return holder
            }
            VIEW_TYPE_FOOTER_CALL -> {
                val orderSummaryFooterView = inflater.inflate(R.layout.order_summary_footer_layout, parent, false)
                val holder = OrderSummaryFooterViewHolder(orderSummaryFooterView)
                applySidePadding(orderSummaryFooterView)
                // The whole footer row is the click target, and its listener receives both the
                // adapter and the holder.
                val listener = OrderSummaryFooterClickListener(this, holder)
                orderSummaryFooterView.setOnClickListener(listener)
                return holder
            }
            VIEW_TYPE_CRYSTAL_REFUND -> {
                val refundView = inflater.inflate(R.layout.crystal_refund_layout, parent, false)
                applySidePadding(refundView)
                // The cast to RecyclerView.LayoutParams holds because inflating with the
                // RecyclerView as parent, without attaching, gives the view layout params
                // generated by that parent. The bottom margin set here spaces the refund card from
                // the next row.
                val params = refundView.layoutParams as RecyclerView.LayoutParams
                val margin = ResourceUtils.getDimenPixels(R.dimen.nitro_padding_10)
                params.setMargins(0, 0, 0, margin)
                // Every refund holder shares the single CrystalRefundClickHandler.INSTANCE.
                return CrystalRefundViewHolder(refundView, CrystalRefundClickHandler.INSTANCE)
            }
            VIEW_TYPE_MENU_ITEM -> {
                val menuItemView = inflater.inflate(R.layout.item_menu_item, parent, false)
                applySidePadding(menuItemView)
                return MenuItemViewHolder(menuItemView)
            }
            VIEW_TYPE_BILL_ITEM -> {
                // Bill items get no side padding, unlike most rows.
                val billItemView = inflater.inflate(R.layout.item_subtotal_individual, parent, false)
                // Both callbacks look up the presenter when clicked, not when the holder is
                // created, so they see whatever tab is loaded at that moment. Each opens its popup
                // only when the view reference still yields a view, the tab and its order exist,
                // and the relevant popup list is not empty. In any other case the click does
                // nothing.
                return BillItemViewHolder(billItemView, object : BillItemViewHolder.BillItemListener {
                        override fun showPopUpItems() {
                            val presenter = (listener as OrderSummaryActivity.AdapterListener).activity.presenter
                            val orderSummaryView = presenter.viewRef.get()
                            if (orderSummaryView != null && presenter.tab != null &&
                                presenter.tab.order != null && !CollectionUtils.isEmpty(presenter.tab.order.popUpItems)
                            ) {
                                orderSummaryView.openPopUpItems(presenter.tab.order.popUpItems)
                            }
                        }

                        override fun showCancellationPopUpItems() {
                            val presenter = (listener as OrderSummaryActivity.AdapterListener).activity.presenter
                            val orderSummaryView = presenter.viewRef.get()
                            if (orderSummaryView != null && presenter.tab != null &&
                                presenter.tab.order != null && !CollectionUtils.isEmpty(presenter.tab.order.cancellationPopUpItems)
                            ) {
                                // The cancellation popup also receives a title, read from the
                                // cancellation_charges string resource.
                                orderSummaryView.openCancellationPopUpItems(
                                    presenter.tab.order.cancellationPopUpItems,
                                    ResourceUtils.getString(R.string.cancellation_charges)
                                )
                            }
                        }
                    })
            }
            VIEW_TYPE_HEADER -> {
                val headerView = inflater.inflate(R.layout.item_header_layout, parent, false)
                // Section headers get a top margin. The cast relies on the layout params the
                // RecyclerView parent produced during inflation.
                val layoutParams = headerView.layoutParams as RecyclerView.LayoutParams
                val headerMargin = ResourceUtils.getDimenPixels(R.dimen.nitro_vertical_padding_24)
                layoutParams.setMargins(0, headerMargin, 0, 0)
                applySidePadding(headerView)
                return HeaderViewHolder(headerView)
            }
            VIEW_TYPE_SEPARATOR -> {
                // Separator rows carry no bound data, so an anonymous holder is enough and
                // onBindViewHolder has no branch for them.
                val separatorView = inflater.inflate(R.layout.item_separator_with_all_side_padding, parent, false)
                return object : RecyclerView.ViewHolder(separatorView) {}
            }
            VIEW_TYPE_DUMMY -> {
                // A bare View built in code, full width with a fixed height from
                // nitro_dummy_bottom_space, adds blank vertical space. Like the separator, it
                // needs no binding.
                val dummyBottomSpaceView = View(parent.context)
                val spaceHeight = ResourceUtils.getDimenPixels(R.dimen.nitro_dummy_bottom_space)
                dummyBottomSpaceView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    spaceHeight
                )
                return object : RecyclerView.ViewHolder(dummyBottomSpaceView) {}
            }
            VIEW_TYPE_REFUND_STATUS -> {
                val orderRefundStatus = inflater.inflate(R.layout.order_refund_status, parent, false)
                applySidePadding(orderRefundStatus)
                return RefundViewHolder(orderRefundStatus)
            }
            VIEW_TYPE_LEDGER -> {
                // The ledger row is inflated through the base class's inflateView and gets no side
                // padding.
                val cartLedgerView = inflateView(R.layout.item_cart_ledger, parent)
                return CartLedgerViewHolder(cartLedgerView)
            }
        }
        return null
    }

    /**
     * Appends a header row only when the title is neither null nor empty. The HeaderRvData is
     * given type VIEW_TYPE_HEADER so that it binds through the header branch. When
     * addHeaderBottomSpace is true, the shared separatorData follows it. Example: title "Items"
     * with true adds two entries, while title "" adds none whatever the flag.
     */
    fun addHeader(customRvDataList: ArrayList<CustomRecyclerViewData>, title: String?, addHeaderBottomSpace: Boolean) {
        if (!TextUtils.isEmpty(title)) {
            val headerData = HeaderRvData(title)
            headerData.type = VIEW_TYPE_HEADER
            customRvDataList.add(headerData)
            if (addHeaderBottomSpace) {
                customRvDataList.add(separatorData)
            }
        }
    }

    /**
     * Replaces only the left and right padding with nitro_side_padding and keeps the layout's own
     * top and bottom padding. Calling it twice therefore gives the same result.
     */
    fun applySidePadding(view: View) {
        view.setPadding(
            ResourceUtils.getDimenPixels(R.dimen.nitro_side_padding), view.paddingTop,
            ResourceUtils.getDimenPixels(R.dimen.nitro_side_padding), view.paddingBottom
        )
    }

    /**
     * Reads the item at this position from the same list that getItemViewType uses, then casts it
     * to the data class the view type implies. An item whose type and class disagree throws
     * ClassCastException here. Because holders are reused, most branches set visibility in both
     * directions rather than only showing views.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = userTriggeredItemPositions[position]
        val viewType = getItemViewType(position)

        if (viewType == VIEW_TYPE_PAGE_HEADER) {

            val headerViewHolder = holder as PageHeaderViewHolder
            val headerData = data as KeyValueStringPairData
            val titleText = headerData.keyText
            val subtitleText = headerData.valueText
            // The title and subtitle are each hidden when empty, so a recycled holder shows no
            // leftover text from an earlier item.
            if (!TextUtils.isEmpty(titleText)) {
                headerViewHolder.titleView.text = titleText
                headerViewHolder.titleView.visibility = View.VISIBLE
            } else {
                headerViewHolder.titleView.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(subtitleText)) {
                headerViewHolder.subtitleView.text = subtitleText
                headerViewHolder.subtitleView.visibility = View.VISIBLE
            } else {
                headerViewHolder.subtitleView.visibility = View.GONE
            }

        } else if (viewType == VIEW_TYPE_PAGE_CANCELLED_HEADER) {

            // The cancelled header hides the title view and shows keyText in the subtitle view. It
            // treats valueText as a color integer. Example: "-65536" parses to the int -65536 and
            // is passed to setTextColor. A value that is not a decimal integer falls back to
            // setTextColorType(0). An empty valueText leaves the color unchanged.
            val headerViewHolder = holder as PageHeaderViewHolder
            val headerData = data as KeyValueStringPairData
            val titleText = headerData.keyText
            val subtitleText = headerData.valueText
            headerViewHolder.titleView.visibility = View.GONE
            if (!TextUtils.isEmpty(titleText)) {
                headerViewHolder.subtitleView.text = titleText
                headerViewHolder.subtitleView.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(subtitleText)) {
                    try {
                        headerViewHolder.subtitleView.setTextColor(subtitleText!!.toInt())
                    } catch (e: NumberFormatException) {
                        headerViewHolder.subtitleView.setTextColorType(0)
                    }
                }
            } else {
                headerViewHolder.subtitleView.visibility = View.GONE
            }

        } else if (viewType == VIEW_TYPE_RESTAURANT) {

            val restaurantViewHolder = holder as RestaurantHeaderViewHolder
            val restaurantData = data as KeyValueStringPairData
            // Both texts are set directly, with no empty check and no change in visibility.
            restaurantViewHolder.titleView.text = restaurantData.keyText
            restaurantViewHolder.subtitleView.text = restaurantData.valueText

        } else if (viewType == VIEW_TYPE_RATING) {

            val ratingViewHolder = holder as RatingViewHolder
            val orderRatingData = data as KeyValueStringPairData
            // valueText must hold a decimal integer string; for example, "4" becomes rating 4.
            val ratingValue = Integer.parseInt(orderRatingData.valueText)
            ratingViewHolder.ratingView.setRating(ratingValue)

        } else if (viewType == VIEW_TYPE_SUMMARY) {

            val orderSummaryViewHolder = holder as OrderSummaryViewHolder
            val yourOrderData = data as YourOrderData
            orderSummaryViewHolder.headerView.setData(yourOrderData.headerRvData)
            // The button label follows the current favorite flag. After toggleFavorite flips the
            // flag, the rebind shows the opposite action.
            val favoriteButtonText = ResourceUtils.getString(
                if (yourOrderData.isFavorite)
                    R.string.remove_from_favorites
                else
                    R.string.mark_as_favorite
            )
            orderSummaryViewHolder.favoriteButton.text = favoriteButtonText
            orderSummaryViewHolder.favoriteButton.setFavoriteState(yourOrderData.isFavorite, false)

        } else if (viewType == VIEW_TYPE_ORDER_DETAILS) {
            val orderDetailsViewHolder = holder as OrderDetailsViewHolder
            val orderDetailsData = data as OrderSummaryOrderDetailsData
            // The section header is rebuilt on every bind from the order_details string.
            val headerText = ResourceUtils.getString(R.string.order_details)
            orderDetailsViewHolder.headerView.setData(HeaderRvData(headerText))
            orderDetailsViewHolder.orderNumberView.setData(orderDetailsData.orderNumberKeyValue)
            orderDetailsViewHolder.paymentView.setData(orderDetailsData.paymentKeyValue)
            orderDetailsViewHolder.timeView.setData(orderDetailsData.timeKeyValue)
            orderDetailsViewHolder.phoneView.setData(orderDetailsData.phoneKeyValue)
            // The delivery address row is bound only when its value text is non-empty. Otherwise
            // the row is hidden, looked up by id inside the details view.
            if (!TextUtils.isEmpty(orderDetailsData.deliveryAddressKeyValue.valueText)) {
                orderDetailsViewHolder.deliveryAddressView.setData(orderDetailsData.deliveryAddressKeyValue)
            } else {
                val itemView = orderDetailsViewHolder.detailsView
                itemView.findViewById<View>(R.id.key_value_view_delivery_address).visibility = View.GONE
            }
            val schedulingKeyValue = orderDetailsData.schedulingKeyValue
            // Scheduling is optional: a null pair or an empty value hides the whole scheduling
            // container.
            if (schedulingKeyValue != null && !TextUtils.isEmpty(schedulingKeyValue.valueText)) {
                orderDetailsViewHolder.schedulingContainer.visibility = View.VISIBLE
                orderDetailsViewHolder.schedulingView.setData(schedulingKeyValue)
            } else {
                orderDetailsViewHolder.schedulingContainer.visibility = View.GONE
            }

        } else if (viewType == VIEW_TYPE_FOOTER_CALL) {

            val footerViewHolder = holder as OrderSummaryFooterViewHolder
            val summaryCallData = data as OrderSummaryCallData
            footerViewHolder.textView.text = summaryCallData.text

        } else if (viewType == VIEW_TYPE_CRYSTAL_REFUND) {

            val refundViewHolder = holder as CrystalRefundViewHolder
            // The nullable cast lets a null item through. For a null item, the holder keeps
            // whatever it showed from its last bind.
            val refundData = data as CrystalRefundData?
            if (refundData != null) {
                refundViewHolder.showText(refundViewHolder.titleView, refundData.titleText)
                refundViewHolder.showText(refundViewHolder.subtitleView, refundData.subtitleText)
                refundViewHolder.showText(refundViewHolder.refundSubtitleView, refundData.refundSubtitle)
                // The refund button appears only when its title is non-empty. On every bind it
                // gets a new listener carrying this row's data, which replaces the listener from
                // the previous item.
                if (!TextUtils.isEmpty(refundData.refundButtonTitle)) {
                    refundViewHolder.button.setButtonText(refundData.refundButtonTitle)
                    refundViewHolder.button.setOnClickListener(CrystalRefundButtonListener(refundViewHolder, refundData))
                    refundViewHolder.button.visibility = View.VISIBLE
                } else {
                    refundViewHolder.button.visibility = View.GONE
                }
            }

        } else if (viewType == VIEW_TYPE_MENU_ITEM) {

            val menuItemRvData = data as MenuItemRvData
            val menuItemViewHolder = holder as MenuItemViewHolder
            menuItemViewHolder.titleView.text = menuItemRvData.title
            menuItemViewHolder.titleView.setTextColor(menuItemRvData.titleColor)
            // The per-item flag decides whether the divider under this row is drawn.
            if (menuItemRvData.isHideSeparator) {
                menuItemViewHolder.separatorView.visibility = View.GONE
            } else {
                menuItemViewHolder.separatorView.visibility = View.VISIBLE
            }
            // The description is shown only when non-empty, and its text is set only in that case.
            if (TextUtils.isEmpty(menuItemRvData.description)) {
                menuItemViewHolder.descriptionView.visibility = View.GONE
            } else {
                menuItemViewHolder.descriptionView.visibility = View.VISIBLE
                menuItemViewHolder.descriptionView.text = menuItemRvData.description
            }
            menuItemViewHolder.unitPriceView.text = menuItemRvData.unitPrice
            // The extra view is always hidden for rows in this list.
            menuItemViewHolder.extraView.visibility = View.GONE
            // A pre-discount total, when present, is drawn struck through. The flag is OR-ed into
            // the existing paint flags so the view's other flags stay intact.
            if (!TextUtils.isEmpty(menuItemRvData.itemTotalCostWithoutDiscount)) {
                menuItemViewHolder.totalWithoutDiscountView.visibility = View.VISIBLE
                menuItemViewHolder.totalWithoutDiscountView.text = menuItemRvData.itemTotalCostWithoutDiscount
                menuItemViewHolder.totalWithoutDiscountView.paintFlags =
                    menuItemViewHolder.totalWithoutDiscountView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                menuItemViewHolder.totalWithoutDiscountView.visibility = View.GONE
            }
            menuItemViewHolder.itemTotalView.text = menuItemRvData.itemTotalCost
            // A missing tag image makes the view INVISIBLE rather than GONE. The view keeps its
            // space, so the rest of the row does not shift.
            if (!TextUtils.isEmpty(menuItemRvData.tagImageUrl)) {
                ZImageLoader.loadImage(menuItemViewHolder.tagImageView, null, menuItemRvData.tagImageUrl)
                menuItemViewHolder.tagImageView.visibility = View.VISIBLE
            } else {
                menuItemViewHolder.tagImageView.visibility = View.INVISIBLE
            }
            // bottomTextColor must be a string that Color.parseColor accepts, such as a #RRGGBB
            // value. The same color is applied to both the discount text and the bottom text.
            if (!TextUtils.isEmpty(menuItemRvData.bottomTextColor)) {
                menuItemViewHolder.discountView.setTextColor(Color.parseColor(menuItemRvData.bottomTextColor))
                menuItemViewHolder.bottomTextView.setTextColor(Color.parseColor(menuItemRvData.bottomTextColor))
            }
            if (!TextUtils.isEmpty(menuItemRvData.itemBottomText)) {
                menuItemViewHolder.bottomTextView.text = menuItemRvData.itemBottomText
                menuItemViewHolder.bottomTextView.visibility = View.VISIBLE
            } else {
                menuItemViewHolder.bottomTextView.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(menuItemRvData.itemDiscountValue)) {
                menuItemViewHolder.discountView.text = menuItemRvData.itemDiscountValue
                menuItemViewHolder.discountView.visibility = View.VISIBLE
            } else {
                menuItemViewHolder.discountView.visibility = View.GONE
            }
            // Summary items are read-only: the stepper is hidden and the quantity appears as plain
            // text only when above zero. A quantity of 0 shows nothing.
            if (menuItemRvData.isOrderSummaryItem) {
                menuItemViewHolder.stepper.visibility = View.GONE
                if (menuItemRvData.quantity > 0) {
                    menuItemViewHolder.quantityView.visibility = View.VISIBLE
                    menuItemViewHolder.quantityView.text = menuItemRvData.quantity.toString()
                } else {
                    menuItemViewHolder.quantityView.visibility = View.GONE
                }
            } else {
                // Other items get an editable stepper, and their root gets side and top padding
                // with zero bottom padding.
                menuItemViewHolder.quantityView.visibility = View.GONE
                menuItemViewHolder.stepper.visibility = View.VISIBLE
                val padding = ResourceUtils.getDimenPixels(R.dimen.nitro_side_padding)
                menuItemViewHolder.rootView.findViewById<View>(R.id.root_menu_item).setPadding(
                    padding,
                    padding,
                    padding,
                    0
                )
                // maxCount is 0 for plans and 1 otherwise. Combined with minCount below, a plan
                // calls setState(quantity, 2, 0, …), a free treat dish that is not a plan calls
                // (quantity, 2, 1, …), and any other item calls (quantity, 1, 1, …).
                val maxCount: Int
                maxCount = if (menuItemRvData.isPlan) {
                    0
                } else {
                    1
                }
                // Plans and free treat dishes keep 2, other items use 1
                val minCount: Int = if (!menuItemRvData.isPlan && !menuItemRvData.isTreatsFreeDish) {
                    1
                } else {
                    2
                }
                val stepper: ZStepper = menuItemViewHolder.stepper
                // The stepper's current state is passed back in unchanged. A new
                // MenuItemStepperListener tied to this holder and item replaces the previous one
                // on each bind.
                stepper.setState(menuItemRvData.quantity, minCount, maxCount, stepper.currentState)
                menuItemViewHolder.stepper.setStepperInterface(MenuItemStepperListener(menuItemViewHolder, menuItemRvData))
            }

        } else if (viewType == VIEW_TYPE_BILL_ITEM) {

            val billItemData = data as BillItemData
            val viewHolder = holder as BillItemViewHolder
            // Bill rows delegate all filling to the holder's own setData.
            viewHolder.setData(billItemData)

        } else if (viewType == VIEW_TYPE_HEADER) {
            val headerViewHolder = holder as HeaderViewHolder
            val headerData = data as HeaderRvData
            headerViewHolder.setData(headerData)

        } else if (viewType == VIEW_TYPE_REFUND_STATUS) {
            val refundViewHolder = holder as RefundViewHolder
            // Refund status binds only for a non-null item, and the holder stores a reference to
            // the data before any view is filled.
            val livePaymentData = data as RefundData?
            livePaymentData?.let {
                refundViewHolder.refundData = it
                // The header's image and two text views are filled only when a header exists. The
                // numeric arguments to ZTextData.create are passed through as they stand.
                livePaymentData.header?.apply {
                    refundViewHolder.imageView.setImageDataDefault(leftImage)
                    refundViewHolder.subtitle1View.setZTextDataDefault(ZTextData.create(24, title))
                    refundViewHolder.subtitle2View.setZTextDataDefault(ZTextData.create(22, subtitle1))
                }

                val footer = livePaymentData.footer
                // A footer shows both separators and the bottom title together, and its absence
                // hides all three.
                if (footer != null) {
                    refundViewHolder.seperator2.visibility = View.VISIBLE
                    refundViewHolder.seperator1.visibility = View.VISIBLE
                    refundViewHolder.bottomContainerTitle.visibility = View.VISIBLE
                    refundViewHolder.bottomContainerTitle.setZTextDataDefault(ZTextData.create(11, footer.subtitle1))
                } else {
                    refundViewHolder.seperator2.visibility = View.GONE
                    refundViewHolder.seperator1.visibility = View.GONE
                    refundViewHolder.bottomContainerTitle.visibility = View.GONE
                }

                val content = livePaymentData.content
                // Without content there is nothing to expand, so the chevron is hidden and no
                // timeline rows are built.
                if (content == null) {
                    refundViewHolder.chevronIcon.visibility = View.GONE
                } else {
                    refundViewHolder.chevronIcon.visibility = View.VISIBLE
                    val timeline = content.timeline
                    val isExpanded = livePaymentData.isExpanded

                    // The container is emptied first because the holder may be reused. Without
                    // this step, each bind would stack another set of timeline rows beneath the
                    // old ones.
                    refundViewHolder.detailsContainer.removeAllViews()
                    val sb = SpannableStringBuilder()
                    if (timeline != null && timeline.isNotEmpty()) {
                        timeline.forEachIndexed { idx, t ->
                            val context = refundViewHolder.itemView.context
                            // Each timeline entry inflates its own row with no parent. The row
                            // therefore has no layout params from the container until addView
                            // supplies default ones.
                            val detailsView = LayoutInflater.from(context).inflate(
                                    R.layout.order_refund_status_item,
                                    null,
                                    false
                                ) as ConstraintLayout

                            // Set vertical subtitles
                            val subTitle = detailsView.findViewById<LinearLayout>(R.id.container)
                            val verticalSubtitles = t.verticalSubtitles
                            // Subtitles are rebuilt as fresh ZTextViews on every bind, and an
                            // entry without subtitles hides the whole container.
                            if (!verticalSubtitles.isNullOrEmpty()) {
                                subTitle.visibility = View.VISIBLE
                                subTitle.removeAllViews()
                                verticalSubtitles.forEachIndexed { subtitleIdx, subtitle ->
                                    val isLastSubtitle = subtitleIdx == verticalSubtitles.size - 1
                                    val isLastTimeline = idx == timeline.size - 1
                                    val verticalSubtitle = ZTextView(refundViewHolder.itemView.context)
                                    // Bottom padding is loose only after the last subtitle of an
                                    // entry that is not the final timeline entry, and nano
                                    // everywhere else. Example: with three entries of two
                                    // subtitles each, the second subtitle of entries 0 and 1 gets
                                    // loose spacing, and every other subtitle, including the very
                                    // last one, gets nano.
                                    verticalSubtitle.setPadding(0, 0, 0,
                                        ResourceUtils.getDimenPixels(
                                            if (isLastSubtitle && (!isLastTimeline || !isLastSubtitle)) {
                                            R.dimen.sushi_spacing_loose
                                        } else {
                                            R.dimen.sushi_spacing_nano
                                        }
                                        )
                                    )

                                    verticalSubtitle.gravity = Gravity.TOP

                                    // Only subtitles without prefix or suffix icons get text data
                                    if (subtitle.prefixIcon == null && subtitle.suffixIcon == null) {
                                        verticalSubtitle.setZTextDataDefault(
                                            ZTextData.create(
                                                14,
                                                subtitle,
                                                defaultTextColor = com.zomato.ui.lib.R.color.sushi_black
                                            )
                                        )
                                    }
                                    subTitle.addView(verticalSubtitle)
                                }
                            } else {
                                subTitle.visibility = View.GONE
                            }

                            // Set icon
                            t.imageData?.let {
                                // An entry without image data leaves the icon as it was inflated.
                                detailsView.findViewById<ImageView>(R.id.icon).setImageDataDefault(it)
                            }

                            // A connecting link tints the dashed line's layered background, with
                            // the color resolved through ZColorData against the item's context.
                            // Without a link, the line is hidden.
                            t.connectingLink?.let {
                                val lineBgColor = detailsView.findViewById<View>(R.id.dashed_line).background as LayerDrawable
                                lineBgColor.setTint(ZColorData.create(it.color).getColor(refundViewHolder.itemView.context))
                            } ?: run {
                                detailsView.findViewById<View>(R.id.dashed_line).visibility = View.GONE
                            }

                            refundViewHolder.detailsContainer.addView(detailsView)
                        }
                    }

                    // A non-null isExpanded sets the holder's expanded state. A null value hides
                    // the chevron again, even though content exists.
                    if (isExpanded != null) {
                        refundViewHolder.setExpanded(isExpanded)
                    } else {
                        refundViewHolder.chevronIcon.visibility = View.GONE
                    }
                }

                // The impression is sent once per data object, because isTracked is stored on the
                // item itself. Rebinding the same item after scrolling sends nothing more, while a
                // newly built item sends again.
                if (!livePaymentData.isTracked) {
                    TrackingDispatcher.dispatchTrackingData(livePaymentData, "impression")
                    livePaymentData.isTracked = true
                }
            }

        } else if (viewType == VIEW_TYPE_LEDGER) {

            val viewHolder = holder as CartLedgerViewHolder
            viewHolder.setLedgerData(data as LoyaltyLedgerData)

        }
    }

    /**
     * View type ids are matched against each item's type. The values only need to be distinct, and
     * the private ones are referenced only inside this adapter.
     */
    companion object {

        private val VIEW_TYPE_PAGE_HEADER = 1
        val VIEW_TYPE_RESTAURANT = 2
        val VIEW_TYPE_RATING = 3
        val VIEW_TYPE_SUMMARY = 4
        val VIEW_TYPE_ORDER_DETAILS = 5
        val VIEW_TYPE_FOOTER_CALL = 6
        val VIEW_TYPE_CRYSTAL_REFUND = 7
        private val VIEW_TYPE_DUMMY = 9
        private val VIEW_TYPE_MENU_ITEM = 11
        val VIEW_TYPE_BILL_ITEM = 12
        val VIEW_TYPE_PAGE_CANCELLED_HEADER = 13
        val VIEW_TYPE_SEPARATOR = 14
        val VIEW_TYPE_HEADER = 15
        val VIEW_TYPE_REFUND_STATUS = 16
        val VIEW_TYPE_LEDGER = 25
    }

    /**
     * An empty type for the constructor argument. The bill-item handlers additionally require the
     * concrete object to be OrderSummaryActivity.AdapterListener.
     */
    interface OrderSummaryListener
}
