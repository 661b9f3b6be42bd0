/*
 * Copies the width from the second trailing block's layout params onto the first trailing block
 * and onto that block's background image. The card's setData posts it to the view's message queue,
 * so it runs after the current binding pass.
 */
package app.ui.snippet.type4

import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTrailingBlock

internal class LayoutWidthSyncRunnable(private val cardView: V2Type4CardView) : Runnable {

    override fun run() {
        cardView.findViewById<ZTrailingBlock>(R.id.trailing_block_1).apply {
            layoutParams = layoutParams.apply {
                width = this@LayoutWidthSyncRunnable.cardView
                    .findViewById<ZTrailingBlock>(R.id.trailing_block_2)
                    .layoutParams
                    .width
            }
            // The image width is written into its existing params object and is not reassigned the
            // way the block's params are above.
            findViewById<ZRoundedImageView>(R.id.bg_image)
                .layoutParams
                .width = cardView.findViewById<ZTrailingBlock>(R.id.trailing_block_2).layoutParams.width
        }
    }
}
