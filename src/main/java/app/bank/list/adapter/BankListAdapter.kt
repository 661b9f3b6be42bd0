/*
 * Shows BankListItem rows in a RecyclerView and diffs each new list with BankListDiffCallback.
 * Each sealed subtype maps to a fixed view type number, and that number picks the view holder to
 * create. Binding then casts the row back to the subtype that matches the holder. Rows that take a
 * listener get the one the BankViewFactory supplies for that kind of row.
 */
package app.bank.list.adapter

import app.ui.expandable.ExpandablePaymentOptionViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bank.list.BankViewFactory
import app.ui.divider.DividerViewHolder
import app.ui.header.HeaderViewHolder
import app.ui.imagedescription.ImageWithDescriptionClickHandler
import app.ui.imagedescription.ImageWithDescriptionViewHolder
import app.ui.paymentoption.PaymentOptionViewHolder
import f9.v.b.p
import payments.zomato.paymentkit.R

class BankListAdapter(val listener: BankViewFactory) :
    ListAdapter<BankListItem, RecyclerView.ViewHolder>(BankListDiffCallback()) {

    /**
     * The numbers don't follow declaration order: image options are 4 and plain options are 3.
     * onCreateViewHolder must use the same mapping.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is BankListItem.HeaderItem -> 1
        is BankListItem.DividerItem -> 2
        is BankListItem.BankImageOptionItem -> 4
        is BankListItem.BankOptionItem -> 3
        is BankListItem.ExpandableItem -> 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                HeaderViewHolder.create(
                    parent
                )
            }

            2 -> {
                DividerViewHolder.create(
                    parent
                )
            }

            3 -> {
                PaymentOptionViewHolder.create(
                    parent
                )
            }

            4 -> {
                // Image rows inflate their layout here, while the other types use a create
                // factory.
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.payments_image_with_description, parent, false)
                ImageWithDescriptionViewHolder(
                    v
                )
            }

            5 -> ExpandablePaymentOptionViewHolder.create(parent)

            else -> {
                // Unreachable while getItemViewType returns only 1 to 5.
                throw ClassCastException("Unknown viewType $viewType")
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class, so each cast below holds only while the view type mapping
        // keeps each subtype paired with its own holder.
        when (holder) {
            is HeaderViewHolder -> {
                val item = getItem(position) as BankListItem.HeaderItem
                holder.bind(item.textHeader, listener.getHeaderFactory())
            }

            is ExpandablePaymentOptionViewHolder -> {
                val option = (getItem(position) as BankListItem.ExpandableItem).option
                // getExpandableState returns null by default, so factories that don't override it
                // bind expandable rows without a state.
                holder.bind(option, listener.getExpandableState(option))
            }

            is DividerViewHolder -> {
                holder.bind((getItem(position) as BankListItem.DividerItem).divider)
            }

            is PaymentOptionViewHolder -> {
                val item = getItem(position) as BankListItem.BankOptionItem
                holder.bind(item.option, listener.getOptionFactory())
            }

            is ImageWithDescriptionViewHolder -> {
                val item = getItem(position) as BankListItem.BankImageOptionItem
                val option = item.option
                val clickListener = listener.getImageOptionFactory()
                p.loadImage(holder.image, option.imageUrl)
                p.setTextOrHide(holder.description, option.imageDescription)
                // Each bind sets a new click handler, which replaces the one left from the row
                // this holder showed before.
                holder.container.setOnClickListener(ImageWithDescriptionClickHandler(clickListener, option))
            }
        }
    }
}
