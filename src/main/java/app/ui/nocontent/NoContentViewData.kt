package app.ui.nocontent

import lib.common.utils.helpers.ResourceUtils

/** What an overlay's no-content view shows: type 1 a server failure, 0 no network. */
open class NoContentViewData {
    var type: Int = 0
    /** The message shown (e.g. the error), under which a tap retries. */
    @JvmField
    var title: String? = null
    /** A line under the message, the action button's text (none when null) and a picture (0 for none). */
    @JvmField
    var description: String? = null
    @JvmField
    var actionButtonText: String? = null
    var imageRes: Int = 0

    fun setTitle(title: String?) {
        this.title = title
    }

    /** The message from a string resource. */
    fun setTitleRes(titleRes: Int) {
        title = ResourceUtils.getString(titleRes)
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    fun setActionButtonText(text: String?) {
        actionButtonText = text
    }
}
