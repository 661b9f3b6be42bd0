/*
 * Takes the page title from a page-load result, giving null unless the status is SUCCESS and data
 * is present; it backs pageTitleLD.
 */
package com.zomato.library.edition.misc.viewmodels

import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.interfaces.EditionBaseResponse
import com.zomato.ui.lib.data.text.TextData
import androidx.arch.core.util.Function

object PageTitleMapper : Function<Resource<EditionBaseResponse>, TextData?> {
    override fun apply(it: Resource<EditionBaseResponse>): TextData? {
        return if (it.status == Resource.Status.SUCCESS) {
            it.data?.pageTitle
        } else {
            null
        }
    }
}
