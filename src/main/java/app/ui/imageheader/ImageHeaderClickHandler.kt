/*
 * Sends every click to the listener with the item fixed at construction; a null listener ignores
 * clicks.
 */
package app.ui.imageheader

import android.view.View

class ImageHeaderClickHandler(
    private val listener: ImageHeaderViewHolder.ImageHeaderClickListener?,
    private val item: ImageHeader?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        listener?.onItemClick(item)
    }
}
