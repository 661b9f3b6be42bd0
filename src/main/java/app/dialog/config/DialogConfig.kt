/*
 * Mutable holder for a dialog's index, min and max values, title, message and button text.
 */
package app.dialog.config

class DialogConfig {

    var index: Int = -1
    var minValue: Int = -2147483647
    var maxValue: Int = -2147483647
    var title: String = ""
    var message: String = ""
    var buttonText: String = ""

    constructor()

    constructor(index: Int) {
        this.index = index
    }

}
