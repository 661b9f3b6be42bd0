/*
 * Passes the submit response through on SUCCESS and gives null for loading and error, so
 * postResponseLD is backed by one shared stateless function.
 */
package com.zomato.library.edition.misc.viewmodels

import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import androidx.arch.core.util.Function

object PostResponseMapper :
    Function<Resource<EditionGenericFormPostResponse>, EditionGenericFormPostResponse?> {
    override fun apply(it: Resource<EditionGenericFormPostResponse>): EditionGenericFormPostResponse? {
        return if (it.status == Resource.Status.SUCCESS) {
            it.data
        } else {
            null
        }
    }
}
