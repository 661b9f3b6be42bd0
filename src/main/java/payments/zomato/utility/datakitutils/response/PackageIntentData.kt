/*
 * Carries a package name, URI and payload, Java-serializable and mapped by Gson to snake-case
 * keys. Every instance reports the same request code.
 */
package payments.zomato.utility.datakitutils.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PackageIntentData(uri: String, packageName: String) : Serializable {

    companion object {
        const val REQUEST_CODE = 7997
    }

    @SerializedName("package_name")
    @Expose
    private var packageName = ""

    @SerializedName("uri")
    @Expose
    private var uri = ""

    @SerializedName("payload")
    @Expose
    private var payload = ""

    init {
        this.packageName = packageName
        this.uri = uri
    }

    fun getPackageName(): String {
        // Gson can write null into these fields by reflection despite their non-null types, so
        // each getter maps null to "".
        return if (packageName == null) "" else packageName
    }

    fun getPayload(): String {
        return if (payload == null) "" else payload
    }

    fun getUri(): String {
        return if (uri == null) "" else uri
    }

    fun getRequestCode(): Int {
        return REQUEST_CODE
    }
}
