/*
 * Reports a click by passing its fixed item to an optional listener, whatever view was clicked; if
 * the listener is null, clicks do nothing.
 */
package app.ui.imagedescription

import android.view.View

class ImageWithDescriptionClickHandler(
    private val listener: ImageWithDescriptionViewHolder.ImageWithDescriptionClickListener?,
    private val item: ImageWithDescription?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        listener?.onItemClick(item)
    }
}
