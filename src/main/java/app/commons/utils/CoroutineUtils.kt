package app.commons.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import lib.common.utils.network.ResponseCallback

/** Small helpers shared by the screens (merged helper class; members as the callers name them). */
object CoroutineUtils {

    /** The activity that the context is, or wraps; null when there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    /** Runs a server-driven action on the activity (AppUtils.resolveActionItem); nothing without one. */
    @JvmStatic
    fun performAction(action: com.zomato.ui.lib.data.action.ActionItemData?, activity: Activity?) {
        activity?.let { app.util.AppUtils.resolveActionItem(it, action) }
    }

    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)

    @JvmStatic
    fun <T> getItemOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)

    @JvmStatic
    fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()

    @JvmStatic
    fun nonNullString(text: String?): String = text ?: ""

    @JvmStatic
    fun safeString(text: String?): String = text ?: ""

    @JvmStatic
    fun toDisplayText(text: String?): String = text ?: ""

    /** A sheet's close glyph: the cross of the icon font, in the secondary text colour. */
    @JvmStatic
    fun applyCloseButtonStyle(button: android.widget.TextView) {
        button.setText(com.library.zomato.ordering.R.string.icon_font_cross_large)
        button.setTextColor(lib.common.utils.helpers.ResourceUtils.getColor(com.library.zomato.ordering.R.color.sushi_grey_800))
    }

    @JvmStatic
    fun formatItemName(name: String?): String = name ?: ""

    @JvmStatic
    fun formatSource(source: String?): String = source ?: ""

    @JvmStatic
    fun formatAmount(amount: String?): String = amount ?: ""

    @JvmStatic
    fun toMenuItemType(value: String?): String = value ?: ""

    /** The template with each "{key}" replaced by the key's value; empty for a null template. */
    @JvmStatic
    fun formatTemplate(template: String?, values: Map<String, String>): String =
        values.entries.fold(template ?: "") { text, (key, value) -> text.replace("{$key}", value) }

    @JvmStatic
    fun glideWith(view: View): RequestManager = Glide.with(view)

    @JvmStatic
    fun setHeight(view: View, height: Int) {
        view.layoutParams?.let {
            it.height = height
            view.layoutParams = it
        }
    }

    @JvmStatic
    fun setAccessibilityText(view: View, text: CharSequence?) {
        view.contentDescription = text
    }

    /** Tells the callback that the request failed, with no error to hand on. */
    @JvmStatic
    fun notifyFailure(callback: ResponseCallback<*>?) {
        callback?.onFailure(null)
    }

    @JvmStatic
    fun <K, V> putAll(map: MutableMap<K, V>, other: Map<out K, V>?) {
        other?.let { map.putAll(it) }
    }

    /** What the menu's cart costs after its offers: without plans, the freebie's free dishes and the buy-x-get-y free units. */
    @JvmStatic
    fun getSubtotal(model: app.ordering.lib.core.menucart.repo.MenuSharedModel): Double = model.subtotalWithoutBxgyGoldAndFreeDishForSalt
}
