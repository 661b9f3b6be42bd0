/*
 * Holds the optional title and subtitle for a refund info snippet's head.
 */
package app.membership.refund.header

import com.zomato.ui.lib.data.text.ZTextData

data class GoldRefundInfoSnippetHead(
    var title: ZTextData? = null,
    var subTitle: ZTextData? = null
)
