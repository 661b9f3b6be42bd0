/*
 * Tests two server-driven helpers: RefreshActionUtils.handleRefreshActions and
 * ApiCallHelper.sendApiCall. Before each test, a JDK HttpServer on the loopback interface records
 * every request as "path content-type body" in requests. It replies with JSON echoing the path, or
 * with a bodiless 500 for /broken. Its URL is written to the api_base_url preference, which is
 * where the API calls are sent. The refresh test collects the callbacks it hears and the EventBus
 * keys it sees posted, in order. The API test sends five calls one after another, each awaited
 * before the next, so the recorded requests keep that order.
 */
package app.ordering.share

import android.content.Context
import androidx.lifecycle.Observer
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import com.sun.net.httpserver.HttpServer
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiCallActionData
import com.zomato.ui.lib.data.action.ORPRefreshPageData
import com.zomato.ui.lib.data.action.RefreshPagesData
import lib.common.utils.network.ResponseCallback
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections

/** Server-driven actions: the refresh keys an action names, and the API call an action posts. */
@RunWith(RobolectricTestRunner::class)
class ServerActionsTest {
    /**
     * Synchronized because the server's handler threads add to it while the test thread reads it.
     */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // Port 0 lets the OS pick a free port, which is read back from server.address below; a
        // backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val body = String(exchange.requestBody.readAllBytes())
            // Parameters after ";" are cut from Content-Type, so "application/json; charset=UTF-8"
            // is recorded as "application/json".
            requests.add(exchange.requestURI.path + " " + exchange.requestHeaders.getFirst("Content-Type")?.substringBefore(";") + " " + body)
            val reply = (if (exchange.requestURI.path == "/broken") "" else """{"saved": "${exchange.requestURI.path}"}""").toByteArray()
            // A length of -1 tells HttpExchange there is no body, so /broken answers 500 with
            // nothing after the headers.
            exchange.sendResponseHeaders(if (reply.isEmpty()) 500 else 200, if (reply.isEmpty()) -1 else reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.start()
        // commit() writes synchronously, so the URL is stored before any test runs; the trailing
        // slash lets paths like "params" join onto it.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit()
            .putString("api_base_url", "http://127.0.0.1:${server.address.port}/").commit()
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun refreshActionCallsEachNamedPageAndPostsListingKeys() {
        val heard = mutableListOf<String>()
        val callback = object : RefreshActionUtils.RefreshCallback {
            override fun onSearchRefresh() { heard.add("search") }
            override fun onOrpRefresh(refreshPageData: ORPRefreshPageData?) { heard.add("orp " + (refreshPageData != null)) }
            override fun onCartRefresh() { heard.add("cart") }
            override fun onMenuRefresh() { heard.add("menu") }
            override fun onCrystalRefresh() { heard.add("crystal") }
        }
        val posted = mutableListOf<String>()
        // Records the key name of every event either subscription delivers.
        val listing = Observer<AppEvent> { posted.add(it.key.key) }
        EventBus.subscribe(ValdaLorRefreshKey, listing)
        EventBus.subscribe(GenericOrderListingRefreshKey, listing)

        // The list mixes pages the helper should act on with ones it should skip. The skipped ones
        // are a plain string, a null type, and "unknown". The second "orp" entry carries the
        // string "x" instead of ORPRefreshPageData.
        val pages = listOf(RefreshPagesData("cart"), RefreshPagesData("orp", ORPRefreshPageData()), RefreshPagesData("orp", "x"),
            "not a page", RefreshPagesData(null), RefreshPagesData("unknown"), RefreshPagesData("menu"), RefreshPagesData("search"),
            RefreshPagesData("crystal"), RefreshPagesData("generic_listing"), RefreshPagesData("generic_order_listing"))
        RefreshActionUtils.handleRefreshActions(ActionItemData("refresh_pages", pages), callback)
        // Callbacks follow list order. The "orp" entry with ORPRefreshPageData gives "orp true".
        // The "orp" entry with "x" still calls onOrpRefresh but with null, giving "orp false". The
        // skipped entries add nothing.
        assertEquals(listOf("cart", "orp true", "orp false", "menu", "search", "crystal"), heard)
        // "generic_listing" posts ValdaLorRefreshKey and "generic_order_listing" posts
        // GenericOrderListingRefreshKey, rather than calling the callback.
        assertEquals(listOf(ValdaLorRefreshKey.key, GenericOrderListingRefreshKey.key), posted)

        // Action data that is not a list refreshes nothing.
        RefreshActionUtils.handleRefreshActions(ActionItemData("refresh_pages", RefreshPagesData("cart")), callback)
        // Still the six entries from the first call.
        assertEquals(6, heard.size)
        // Removes the shared observer so later posts to these keys don't reach it.
        EventBus.unsubscribe(ValdaLorRefreshKey, listing)
        EventBus.unsubscribe(GenericOrderListingRefreshKey, listing)
    }

    @Test
    fun apiCallPostsTheFormTheActionChoosesAndTheCallbackHearsTheReply() {
        val heard = Collections.synchronizedList(mutableListOf<Any?>())
        val callback = object : ResponseCallback<Any> {
            // Success casts the parsed reply to a Map and records its "saved" value, which is the
            // path the server echoed.
            override fun onSuccess(response: Any) { heard.add((response as Map<*, *>)["saved"]) }
            override fun onFailure(error: Throwable?) { heard.add("failed") }
        }
        // Form encoding with postParams sends a single postback_params field, and its "=" is
        // percent-encoded as %3D.
        ApiCallHelper.sendApiCall(ApiCallActionData("params", postParams = "p=1"), callback, formEncoded = true)
        awaitUi { heard.size == 1 }
        // Form encoding with a JSON data string flattens the object's keys into fields: a=1&b=2.
        ApiCallHelper.sendApiCall(ApiCallActionData("body", """{"a": "1", "b": "2"}"""), callback, formEncoded = true)
        awaitUi { heard.size == 2 }
        // Without form encoding, the data string is sent as the JSON body as it is.
        ApiCallHelper.sendApiCall(ApiCallActionData("json", """{"a": 1}"""), callback)
        awaitUi { heard.size == 3 }
        ApiCallHelper.sendApiCall(ApiCallActionData("map", postParams = "p=2"), callback)
        awaitUi { heard.size == 4 }
        // The 500 from /broken ends in onFailure; the body sent is "{}", as the last recorded
        // request shows.
        ApiCallHelper.sendApiCall(ApiCallActionData("broken"), callback)
        awaitUi { heard.size == 5 }
        assertEquals(listOf("/params", "/body", "/json", "/map", "failed"), heard)
        assertEquals(listOf("/params application/x-www-form-urlencoded postback_params=p%3D1",
            "/body application/x-www-form-urlencoded a=1&b=2", "/json application/json {\"a\": 1}",
            "/map application/json {\"postback_params\":\"p\\u003d2\"}", "/broken application/json {}"), requests.toList())
        assertTrue(heard.none { it == null })
    }
}
