/*
 * Callback interface with one method for success and one for failure.
 */
package app.dialog.listener

interface DialogActionListener {
    fun onSuccess()
    fun onFailure()
}
