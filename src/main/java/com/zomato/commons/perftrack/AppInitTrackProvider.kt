/*
 * A content provider whose only work is in onCreate, which logs a cold-start perf event and turns
 * on Crashlytics collection; its query, insert, update and delete store nothing and return null or
 * zero.
 */
package com.zomato.commons.perftrack

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.ordering.library.core.tracking.PerfTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics

class AppInitTrackProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        PerfTracker.logEvent("app_cold_start")
        // enable Crashlytics data collection
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Returning true reports the provider as loaded successfully.
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        // Reports text/plain for every URI, even though no URI yields any data.
        return "text/plain"
    }
}
