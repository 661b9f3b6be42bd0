/*
 * Runs server-driven actions against a local HTTP server that logs each request as its path, "?",
 * and the raw posted form. Before each test, the app's stored base URL is pointed at that server,
 * and afterwards the server stops. The tests cover three cases. In the first, a multi-action
 * call's reply status picks its success or failure action list. In the second, a tapped action
 * button runs its call and closes the open sheet. The third feeds the multi-action callback
 * parsed, malformed, error and failed replies.
 */
package app.actions

import android.app.Dialog
import android.content.Context
import android.view.View
import app.ui.action.listener.ApiCallMultiActionListener
import app.ui.actionitem.ActionItemSheets
import app.ui.actionitem.ActionItemViewHolder
import app.util.AppUtils
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.zomato.ui.lib.data.action.APICallMultiActionData
import com.zomato.ui.lib.data.action.APICallMultiActionResponse
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiActionData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class ServerDrivenActionsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Synchronized because the server's handler thread appends while the test thread reads and
     * clears.
     */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var server: HttpServer

    /** A server whose multi-action reply takes its status from the posted form; it logs each call. */
    @Before
    fun startServer() {
        // Port 0 lets the system pick a free loopback port, which is read back from the server's
        // address when the base URL is stored.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val form = String(exchange.requestBody.readAllBytes())
            requests.add(exchange.requestURI.path + "?" + form)
            fun action(url: String) = """{"type": "api_call_on_tap", "data": {"url": "$url", "post_body": "{\"from\": \"reply\"}"}}"""
            // Any path except "/multi" gets a plain success reply. For "/multi", the reply status
            // is whatever follows "status=" in the form. So a posted status=failure returns two
            // follow-up calls (retry, report), and status=success returns one (welcome). Each
            // follow-up posts from=reply.
            val reply = (if (exchange.requestURI.path != "/multi") """{"status": "success"}""" else """{"status": "${form.substringAfter("status=")}",
                "success_action_list": [${action("welcome")}], "failure_action_list": [${action("retry")}, ${action("report")}]}""").toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        // commit writes the base URL synchronously, so it is in place before any action reads it.
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putString("api_base_url", "http://127.0.0.1:${server.address.port}/").commit()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * The body is JSON, but the assertions expect it to reach the server form-encoded as
     * status=<status>.
     */
    private fun multiAction(status: String) =
        ActionItemData("api_call_multi_action", APICallMultiActionData("multi", """{"status": "$status"}"""))

    @Test
    fun replyStatusChoosesWhichActionsRun() {
        AppUtils.resolveActionItem(context, multiAction("failure"))
        // The failure reply gives one call plus two follow-ups. Those follow-ups may arrive in
        // either order, so they are compared as a set.
        awaitUi { requests.size == 3 }
        assertEquals("/multi?status=failure", requests[0])
        assertEquals(setOf("/retry?from=reply", "/report?from=reply"), requests.drop(1).toSet())

        requests.clear()
        AppUtils.resolveActionItem(context, multiAction("success"))
        awaitUi { requests.size == 2 }
        // Waiting only until two requests arrive would not show that the failure list stayed
        // silent. The pause gives any extra call time to land before the exact list is checked.
        Thread.sleep(200)
        assertEquals(listOf("/multi?status=success", "/welcome?from=reply"), requests.toList())
    }

    @Test
    fun tappedActionButtonRunsItsActionAndClosesTheSheet() {
        val sheet = Dialog(context).apply { show() }
        // Registering the shown dialog as the current sheet is how the button click gets to close
        // it.
        ActionItemSheets.Sheet.dialog = sheet
        var heard: Any? = "nothing"
        val action = ApiActionData("tap", null, object : ApiActionData.CompletionListener {
            override fun onSuccess(response: Any?) { heard = response }
            override fun onFailure(t: Throwable?) { heard = t }
        })
        // The view holder is built on a bare View, and only its click listener is used.
        ActionItemViewHolder(View(context), ActionButtonListener(context)).clickListener!!
            .handleButtonClickInteraction(ActionItemData("api_call_on_tap", action))
        assertFalse(sheet.isShowing)
        awaitUi { heard != "nothing" }
        // The tap action has no post body, so the form is empty and the log entry ends in a bare
        // "?".
        assertEquals(listOf("/tap?"), requests.toList())
        // The completion listener receives the parsed reply as a map.
        assertEquals("success", (heard as Map<*, *>)["status"])
    }

    @Test
    fun listenerHearsEveryParsedReplyAndOnlyThose() {
        val heard = mutableListOf<String?>()
        val callback = ApiMultiActionCallback(APICallMultiActionData("multi"), context, object : ApiCallMultiActionListener {
            override fun onSuccess(response: APICallMultiActionResponse) { heard.add(response.status) }
            override fun onFailure() { heard.add("failed") }
        })
        fun reply(json: String?): Response<JsonElement> = if (json == null) Response.error(500, "".toResponseBody("application/json".toMediaType()))
            else Response.success(JsonParser.parseString(json))

        // Four replies are fed in: a well-formed status, one with wrong-typed fields, an HTTP 500,
        // and a transport failure.
        callback.onResponseImpl(null, reply("""{"status": "expired"}"""))
        callback.onResponseImpl(null, reply("""{"status": 5, "failure_action_list": 7}"""))
        callback.onResponseImpl(null, reply(null))
        callback.onFailureImpl(null, IOException("offline"))
        // Across those four, the listener must hear exactly two things: the "expired" status, then
        // a single failure.
        assertEquals(listOf("expired", "failed"), heard)
        // None of these replies may start follow-up calls to the server.
        assertTrue(requests.isEmpty())
    }
}
