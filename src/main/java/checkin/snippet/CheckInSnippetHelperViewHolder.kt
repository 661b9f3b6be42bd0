/*
 * View holder that writes the row's title and subtitle into its views itself, with no view model
 * doing the binding.
 */
package checkin.snippet

import android.view.View
import android.widget.TextView
import com.application.zomato.R
import com.zomato.ui.android.mvvm.data.HorizontalRvListItemData
import lib.ui.core.rv.base.ViewHolderBase
import ui.atom.recyclerview.ItemViewModel

/** The check-in snippet's row (type 14): its title and subtitle, shown by the holder itself. */
class CheckInSnippetHelperViewHolder(view: View, val interaction: CheckInSnippetInteraction?) :
    ViewHolderBase<HorizontalRvListItemData, ItemViewModel<HorizontalRvListItemData?>>(view) {

    /**
     * An item that is null or not a HorizontalRvListItemData sets both texts to null, which clears
     * them.
     */
    override fun bind(item: Any?) {
        val data = item as? HorizontalRvListItemData
        itemView.findViewById<TextView>(R.id.snippet_title).text = data?.title
        itemView.findViewById<TextView>(R.id.snippet_subtitle).text = data?.subtitle
    }

    /**
     * Has no methods; the holder keeps the instance it is given but calls nothing on it.
     */
    interface CheckInSnippetInteraction
}
