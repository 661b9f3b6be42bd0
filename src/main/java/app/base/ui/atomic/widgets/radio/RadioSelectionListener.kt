package app.base.ui.atomic.widgets.radio

import com.zomato.ui.lib.data.radiobutton.ZRadioButtonData

/** Told which radio option was chosen, and its position. */
interface RadioSelectionListener {
    fun onRadioSelected(data: ZRadioButtonData, pos: Int)
}
