/*
 * Holds the optional texts and button shown in the body of a refund info snippet.
 */
package app.membership.refund.header

import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.ZTextData

data class GoldRefundInfoSnippetBody(
    var pretitle: ZTextData? = null,
    var title: ZTextData? = null,
    var subtitle: ZTextData? = null,
    var button: ButtonData? = null
)
