package app.edition.api.form.generic.models

/**
 * A form's check before it is posted: the values of its fields by key when every field passed
 * ([userTriggeredItemPositions]), else the key of the first field that failed ([lastScrolledItemId]),
 * which the page scrolls to.
 */
data class FormPostResult(
    val userTriggeredItemPositions: HashMap<String, Any?>?,
    val lastScrolledItemId: String?
)
