/*
 * Declares a class whose only member is an empty companion object.
 */
package app.dialog.utils

class DialogUtils {
    companion object
}
