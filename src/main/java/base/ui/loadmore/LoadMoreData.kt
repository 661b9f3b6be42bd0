package base.ui.loadmore

/** Payload of a load-more footer whose request has started. */
class LoadMoreStartedData

/** Payload of a load-more footer whose request failed, with the error's message. */
data class LoadMoreErrorData(val message: String?)
