package app.modules.library.edition.misc.helper

import android.app.Activity
import app.edition.api.EditionDeepLinkRouter
import com.google.gson.Gson
import com.zomato.library.edition.misc.models.EditionActionItemData
import com.zomato.ui.lib.data.action.ActionItemData

/** Follows an edition page's next action: the host's action handling runs it (a deep link opens its page). */
class ActionHelper {
    fun handleAction(activity: Activity, action: EditionActionItemData?) {
        val item = action?.let { Gson().fromJson(Gson().toJson(it), ActionItemData::class.java) } ?: return
        EditionDeepLinkRouter.handler?.handleAction(activity, item, true)
    }
}
