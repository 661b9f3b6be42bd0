/*
 * Forwards a view click to the holder's shared click-tracking routine, which reports both the
 * click action and the time watched.
 */
package video.showcase.holder

import android.view.View

class ClickListener(val holder: VideoShowcaseViewHolder):View.OnClickListener {
    override fun onClick(view: View?) {
        VideoShowcaseViewHolder.sendClickTracking(holder)
    }
}
