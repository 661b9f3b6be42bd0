package app.ui.kit.core.snippets.views.timeline

import android.view.View
import app.timeline.type1.TimelineType1View
import com.zomato.ui.lib.animation.ZLottieAnimationView
import com.zomato.ui.lib.data.button.ButtonData

/** A button inside a timeline entry: its tap goes to the timeline's listener with the button's data. */
class ButtonClickListener(
    private val interaction: TimelineType1View.InteractionListener?,
    private val data: ButtonData?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        interaction?.onButtonClick(data)
    }
}

/** Starts an entry's animation once it has been set. */
class LottieRestartRunnable(private val view: ZLottieAnimationView) : Runnable {
    override fun run() {
        view.playAnimation()
    }
}
