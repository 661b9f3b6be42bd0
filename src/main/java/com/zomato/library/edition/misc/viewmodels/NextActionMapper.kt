/*
 * Maps a submit result to its next action, giving null when the status is not SUCCESS or the
 * response has no data; it backs nextActionLD.
 */
package com.zomato.library.edition.misc.viewmodels

import com.zomato.commons.network.Resource
import com.zomato.library.edition.misc.models.EditionActionItemData
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import androidx.arch.core.util.Function

object NextActionMapper : Function<Resource<EditionGenericFormPostResponse>, EditionActionItemData?> {
    override fun apply(it: Resource<EditionGenericFormPostResponse>): EditionActionItemData? {
        return if (it.status == Resource.Status.SUCCESS) {
            it.data?.nextAction
        } else {
            return null
        }
    }
}
