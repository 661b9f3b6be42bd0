/*
 * Keeps each pending upload wrapper in a private preferences file as Java-serialized, Base64 text.
 * Save, contains and delete all key it by the upload id written as a string.
 */
package app.consumer.main.upload

import android.content.Context
import android.util.Base64
import com.application.zomato.app.ZomatoApp
import com.application.zomato.data.UploadObjectWrapper
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** The uploads still to finish, kept on the device by upload id (what a retry sends again). */
class PendingUploadStore private constructor() {

    private val prefs get() = ZomatoApp.getInstance().getSharedPreferences("pending_uploads", Context.MODE_PRIVATE)

    fun save(wrapper: UploadObjectWrapper) {
        // use closes the ObjectOutputStream before toByteArray runs, so its buffered bytes reach
        // the array.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(wrapper) } }.toByteArray()
        // NO_WRAP keeps the text on one line; commit writes at once, and saving the same id again
        // replaces the entry.
        prefs.edit().putString(wrapper.uploadId.toString(), Base64.encodeToString(bytes, Base64.NO_WRAP)).commit()
    }

    fun contains(uploadId: Int) = prefs.contains(uploadId.toString())

    fun delete(uploadId: Int) {
        prefs.edit().remove(uploadId.toString()).commit()
    }

    companion object {
        @JvmField
        val instance = PendingUploadStore()
    }
}
