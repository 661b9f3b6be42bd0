package app.util

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.client.main.helpers.goldsignup.GoldSignupActionData
import app.client.main.helpers.goldsignup.GoldSignupListener
import app.client.main.helpers.goldsignup.SignupOwner
import app.edition.EditionHost
import app.edition.api.EditionDeepLinkRouter
import app.actions.ActionApi
import app.actions.ApiActionCallback
import app.actions.ApiMultiActionCallback
import app.actions.MapTypeToken
import app.network.api.service.ServiceFactory
import app.refund.membership.DeepLinkRouter2
import com.application.zomato.red.planpage.view.GenericSignupBottomSheet
import com.google.gson.Gson
import com.zomato.ui.lib.data.action.APICallMultiActionData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiActionData
import com.zomato.ui.lib.data.action.DeeplinkActionData
import app.common.web.intent.WebIntentHelper
import okhttp3.FormBody

object AppUtils {

    /**
     * Runs a server-driven action by the class of its data: a server call posts the action's body,
     * read as a flat map, as a form to the action's URL; a card programme deep link opens its page;
     * the gold sign-up action opens its sheet.
     * Actions of other kinds are left to their screens.
     */
    @JvmStatic
    fun resolveActionItem(context: Context, actionItemData: ActionItemData?) {
        when (val data = actionItemData?.actionData) {
            is ApiActionData -> data.url?.let { url ->
                val params = formParams(data.postBody)
                api().postAction(url, form(params)).enqueue(ApiActionCallback(data, params))
            }
            is APICallMultiActionData -> data.url?.let { url ->
                api().postMultiAction(url, form(formParams(data.postBody))).enqueue(ApiMultiActionCallback(data, context, null))
            }
            // A card programme link (host "edition") opens its pages through the edition's router,
            // which the app hands its side of the pages (EditionHost) on the first such link.
            // A membership link (host "membership") opens its refund page through DeepLinkRouter2.
            // Any other link opens through the app's web and deep-link handling.
            is DeeplinkActionData -> data.url?.let { Uri.parse(it) }?.takeIf { it.host == "edition" }?.let { uri ->
                if (EditionDeepLinkRouter.handler == null) EditionDeepLinkRouter.handler = EditionHost(context.applicationContext).also { EditionDeepLinkRouter.communicator = it }
                EditionDeepLinkRouter.routeToIntents(context, uri)?.let { context.startActivities(it) }
            } ?: data.url?.let { Uri.parse(it) }?.takeIf { it.host == "membership" }
                ?.let { DeepLinkRouter2.createIntent(context, it) }?.let { context.startActivity(it) }
                ?: WebIntentHelper.openUrl(context, data.url, null)
            // The gold sign-up opens its sheet over the activity it was tapped in.
            is GoldSignupActionData -> (context as? FragmentActivity)?.let {
                GenericSignupBottomSheet.show(it.supportFragmentManager, GoldSignupListener(SignupOwner(data.source), data.planId))
            }
        }
    }

    @JvmStatic
    fun openDeeplink(context: Context, deeplink: String?, extras: android.os.Bundle?) = WebIntentHelper.openDeeplink(context, deeplink, extras)

    @JvmStatic
    fun copyToClipboard(context: Context?, text: String?, toastText: String?) = app.common.misc.helpers.ClipboardHelper.copyToClipboard(context, text, toastText)

    private fun api() = ServiceFactory.create(ActionApi::class.java)

    private fun formParams(postBody: String?): Map<String, String> =
        postBody?.let { Gson().fromJson<Map<String, String>>(it, MapTypeToken().type) } ?: emptyMap()

    private fun form(params: Map<String, String>) = FormBody.Builder().apply { params.forEach { (k, v) -> add(k, v) } }.build()
}
