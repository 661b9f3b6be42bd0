/*
 * Reads strings, colours, drawables and dimensions through the running Application's context, so
 * callers need no Context of their own. Several methods are plain aliases of one another, for
 * example getColorInt of getColor and getDimen of getDimensionPixelSize, and they return the same
 * values.
 */
package lib.common.utils.helpers

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.application.zomato.app.ZomatoApp

/** The app's resources, read through the running Application. */
object ResourceUtils {
    /**
     * Every other method goes through this, so the application must already be created.
     */
    @JvmStatic
    fun getContext(): Context = ZomatoApp.getInstance()

    @JvmStatic
    fun getString(@StringRes id: Int): String = getContext().getString(id)

    /** The string with the arguments put into its placeholders. */
    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String = getContext().getString(id, *args)

    /**
     * Same as getString with arguments.
     */
    @JvmStatic
    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    /**
     * Example: with a resource of "%d items", 3 gives "3 items".
     */
    @JvmStatic
    fun getStringWithNumber(@StringRes id: Int, number: Int): String = getString(id, number)

    /**
     * An id that names no colour resource throws Resources.NotFoundException.
     */
    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(getContext(), id)

    @JvmStatic
    fun getColorInt(@ColorRes id: Int): Int = getColor(id)

    /** The colour with its alpha set to the given fraction (0 to 1). */
    @JvmStatic
    fun getColorWithAlpha(@ColorRes id: Int, alpha: Float): Int =
        ColorUtils.setAlphaComponent(getColor(id), (alpha * 255).toInt())

    /**
     * A new drawable each call, filled with the resolved colour.
     */
    @JvmStatic
    fun getColorDrawable(@ColorRes id: Int): Drawable = ColorDrawable(getColor(id))

    /**
     * Null is possible per ContextCompat's contract.
     */
    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(getContext(), id)

    /**
     * The value in pixels with its fraction kept, for example 4.5.
     */
    @JvmStatic
    fun getDimension(@DimenRes id: Int): Float = getContext().resources.getDimension(id)

    @JvmStatic
    fun getDimensionFloat(@DimenRes id: Int): Float = getDimension(id)

    /**
     * Truncates to whole pixels, so 1.6 becomes 1.
     */
    @JvmStatic
    fun getDimensionPixelOffset(@DimenRes id: Int): Int = getContext().resources.getDimensionPixelOffset(id)

    /**
     * Rounds instead, and gives at least 1 pixel for a non-zero value, so 1.6 becomes 2.
     */
    @JvmStatic
    fun getDimensionPixelSize(@DimenRes id: Int): Int = getContext().resources.getDimensionPixelSize(id)

    /**
     * Alias of getDimensionPixelSize.
     */
    @JvmStatic
    fun getDimen(@DimenRes id: Int): Int = getDimensionPixelSize(id)

    /**
     * Alias of getDimensionPixelSize.
     */
    @JvmStatic
    fun getDimenPixels(@DimenRes id: Int): Int = getDimensionPixelSize(id)
}
