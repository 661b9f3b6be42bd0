package lib.common.utils.helpers

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.application.zomato.app.ZomatoApp

/** The app's resources, read through the running Application. */
object ResourceUtils {
    @JvmStatic
    fun getString(@StringRes id: Int): String = ZomatoApp.getInstance().getString(id)

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(ZomatoApp.getInstance(), id)

    @JvmStatic
    fun getDimension(@DimenRes id: Int): Float = ZomatoApp.getInstance().resources.getDimension(id)

    @JvmStatic
    fun getDimensionPixelOffset(@DimenRes id: Int): Int = ZomatoApp.getInstance().resources.getDimensionPixelOffset(id)

    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int): Int = ZomatoApp.getInstance().resources.getDimensionPixelSize(id)
}
