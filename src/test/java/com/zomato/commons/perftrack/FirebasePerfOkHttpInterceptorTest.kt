/*
 * Checks what the network layer logs under the "Analytics" log tag for calls made through a
 * service from ServiceFactory. Every call adds a network_event line, and a failed call also adds
 * an AppAPIFailure line ending in the path, the status code and the server's message. The second
 * call checks that the caller can still read the response body after the logging has looked at it.
 */
package com.zomato.commons.perftrack

import app.network.api.service.ServiceFactory
import app.valdalor.api.ValdaLorApi
import backend.BackendRule
import com.application.zomato.tabbed.home.HomeActivityTest.Companion.awaitUi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FirebasePerfOkHttpInterceptorTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * ShadowLog keeps every log line written during the test, so this returns the messages logged
     * under the "Analytics" tag so far.
     */
    private fun analytics() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    @Test
    fun everyApiCallSendsItsNetworkEventAndAFailedOneItsFailureWithTheServersMessage() {
        val api = ServiceFactory.create(ValdaLorApi::class.java)
        assertEquals(404, api.fetchWithPath("listing", "no_such_listing").execute().code())
        val failures = analytics().filter { it.startsWith("AppAPIFailure") }
        assertEquals(1, failures.size)
        assertTrue(failures[0], failures[0].endsWith("listing?path=no_such_listing 404 No such listing"))

        // The caller still reads the answer that the interceptor looked into.
        assertEquals("Offers near you", api.fetchWithPath("listing", "offers").execute().body()!!.title?.text)
        // The successful call adds no second failure line.
        assertEquals(1, analytics().count { it.startsWith("AppAPIFailure") })
        // The network events may be logged after execute returns, so the count of two, one per
        // call, is awaited.
        awaitUi { analytics().count { it.startsWith("network_event") } == 2 }
        assertTrue(analytics().any { it.startsWith("network_event") && it.contains("status_code=200") && it.contains("method=GET") })
    }
}
