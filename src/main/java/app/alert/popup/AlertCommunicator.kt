package app.alert.popup

import com.zomato.ui.lib.data.button.ButtonData

/** Hears the taps on an alert popup's buttons, each with the button's data. */
interface AlertCommunicator {
    fun onPositiveAction(buttonData: ButtonData?)

    fun onNegativeAction(buttonData: ButtonData?)

    fun onNeutralAction(buttonData: ButtonData?)
}
