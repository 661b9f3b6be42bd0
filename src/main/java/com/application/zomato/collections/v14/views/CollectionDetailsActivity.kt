/*
 * A collection page, opened with the collection's request attached to its intent.
 */
package com.application.zomato.collections.v14.views

import app.bradalor.navigation.ExtrasPage
import android.app.Activity
import com.application.zomato.collections.v14.models.CollectionBundleDataClass

/** Collection (the plainest page: what the restaurant page hands it). */
class CollectionDetailsActivity : ExtrasPage("Collection") {
    companion object {
        /**
         * Starts the page from the given activity; the data travels as a Serializable under
         * "collection".
         */
        fun start(activity: Activity, data: CollectionBundleDataClass) =
            activity.startActivity(android.content.Intent(activity, CollectionDetailsActivity::class.java).putExtra("collection", data))
    }
}
