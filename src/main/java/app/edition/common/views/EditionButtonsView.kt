package app.edition.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zomato.ui.lib.data.button.ButtonData

/** A row of an edition page's buttons; the code names only its click listener so far. */
class EditionButtonsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Told which button was tapped. */
    interface OnButtonClickListener {
        fun onButtonClick(data: ButtonData?)
    }
}
