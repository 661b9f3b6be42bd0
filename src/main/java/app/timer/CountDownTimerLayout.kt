/*
 * Compound view that shows a remaining duration as hours, minutes and seconds digit groups found
 * in its inflated layout. setTime splits milliseconds into the three fields, and the colour
 * setters apply each colour to all three.
 */
package app.timer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.application.zomato.R
import com.application.zomato.nitro.home.timer.TimerViewComponent
import com.zomato.ui.lib.utils.setBackgroundWithStroke

class CountDownTimerLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    private val layoutId = 2131559552
    /**
     * Each field is null when its child is missing or of another type, and every caller uses safe
     * calls.
     */
    internal val seconds: TimerViewComponent?
    internal val minutes: TimerViewComponent?
    internal val hours: TimerViewComponent?

    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        val gradientDrawable = GradientDrawable()
        background = gradientDrawable
        // The stroke background is applied only when a context is available.
        context?.resources?.apply {
            setBackgroundWithStroke(
                this@CountDownTimerLayout,
                getColor(2131099821),
                getDimensionPixelOffset(2131165409).toFloat(),
                getColor(2131100454),
                getDimensionPixelOffset(2131165625)
            )
        }
        seconds = findViewById<View>(R.id.seconds) as? TimerViewComponent
        minutes = findViewById<View>(R.id.minutes) as? TimerViewComponent
        hours = findViewById<View>(R.id.hours) as? TimerViewComponent
    }

    fun setDigitBgColor(color: Int) {
        seconds?.setDigitBgColor(color)
        minutes?.setDigitBgColor(color)
        hours?.setDigitBgColor(color)
    }

    fun setDigitColor(color: Int) {
        seconds?.setDigitColor(color)
        minutes?.setDigitColor(color)
        hours?.setDigitColor(color)
    }

    fun setTime(time: Long) {
        var timeParam = time
        // Negative remaining time shows as all zeros.
        if (timeParam < 0) {
            timeParam = 0
        }
        // Seconds and minutes wrap at 60 but hours do not: 3,723,000 ms gives 1 h 2 min 3 s, and
        // 90,000,000 ms gives 25 hours.
        seconds?.setDigits(((timeParam / 1000).toInt()) % 60)
        minutes?.setDigits(((timeParam / 60000).toInt()) % 60)
        hours?.setDigits((timeParam / 3600000).toInt())
    }
}
