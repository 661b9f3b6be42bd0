package app.uikit.utils.recycler

/** A list row that holds an editable field: its text watcher is attached, and editing can be turned off. */
interface EditableFieldHolder {
    fun attachTextWatcher()
    fun disableEditing()
}
