package lib.common.utils.helpers

import androidx.annotation.StringRes
import com.application.zomato.app.ZomatoApp

/** The app's resources, read through the running Application. */
object ResourceUtils {
    @JvmStatic
    fun getString(@StringRes id: Int): String = ZomatoApp.getInstance().getString(id)
}
