/*
 * Shows the outcome of a server check that can take a while. onCreate binds the views and chooses
 * the waiting title from the poller type, then starts poll. Each poll posts the intent's request
 * map plus the current retry_count. A pending reply schedules the next poll on the main-thread
 * handler after RETRY_DELAY_MS. Any other reply, or a failed call, goes to showResult. onDestroy
 * drops the scheduled retry and cancels the call in flight.
 */
package com.zomato.library.edition.poller

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.edition.api.EditionApi
import app.network.api.service.ServiceFactory
import com.zomato.library.edition.R
import com.zomato.library.edition.misc.models.EditionGenericListResponse
import common.platform.ui.base.activity.BaseActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Waits for a result of the edition backend: posts the request map (extra "key_request_map") to
 * the endpoint (extra "key_poller_endpoint") and asks again while the reply's status is "pending",
 * at most [MAX_RETRIES] times, sending the "retry_count"; then shows the reply's title and message.
 * A "success" reply sets RESULT_OK. The done button leaves the page.
 */
open class EditionPollerActivity : BaseActivity() {

    /**
     * Main-looper handler that carries the delayed retries; onDestroy clears every message it
     * holds, so no poll starts once the page is gone.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the latest call, replaced on each poll, so onDestroy can cancel whichever request
     * is still running.
     */
    private var pollCall: Call<EditionGenericListResponse>? = null
    private var retryCount = 0
    private lateinit var title: TextView
    private lateinit var message: TextView
    private lateinit var progress: View
    private lateinit var doneButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edition_poller)
        title = findViewById(R.id.tv_edition_poller_title)
        message = findViewById(R.id.tv_edition_poller_message)
        progress = findViewById(R.id.pb_edition_poller)
        doneButton = findViewById(R.id.btn_edition_poller_done)
        doneButton.setOnClickListener { finish() }
        title.setText(
            if (intent.getSerializableExtra("key_poller_type") == EditionPollerType.CREDIT) R.string.edition_poller_waiting_credit
            else R.string.edition_poller_waiting_status
        )
        poll()
    }

    private fun poll() {
        // Without an endpoint no request is made and the failure text is shown at once.
        val endpoint = intent.getStringExtra("key_poller_endpoint")
            ?: return showResult(null, null, getString(R.string.edition_poller_failed))
        val request = JSONObject()
        (intent.getSerializableExtra("key_request_map") as? Map<*, *>)?.forEach { (key, value) -> request.put(key.toString(), value) }
        request.put("retry_count", retryCount)
        val body = request.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        ServiceFactory.create(EditionApi::class.java).postGenericList(endpoint, body).also { pollCall = it }
            .enqueue(object : Callback<EditionGenericListResponse> {
                override fun onResponse(call: Call<EditionGenericListResponse>, response: Response<EditionGenericListResponse>) {
                    val reply = response.body()
                    // The check comes before the increment: pending replies to retry_count 0 to 4
                    // each lead to another poll, so at most six requests go out, and a pending
                    // reply to the sixth is shown as it is.
                    if (reply?.status == "pending" && retryCount < MAX_RETRIES) {
                        retryCount++
                        handler.postDelayed({ poll() }, RETRY_DELAY_MS)
                    } else {
                        // A non-2xx reply has no body, so status and title are null and the HTTP
                        // status message is shown; the title view keeps its waiting text when no
                        // page title comes back.
                        showResult(reply?.status, reply?.pageTitle?.text, reply?.message ?: response.message())
                    }
                }

                override fun onFailure(call: Call<EditionGenericListResponse>, t: Throwable) {
                    showResult(null, null, getString(R.string.edition_poller_failed))
                }
            })
    }

    private fun showResult(status: String?, pageTitle: String?, text: String?) {
        if (isFinishing) return
        progress.visibility = View.GONE
        pageTitle?.let { title.text = it }
        message.text = text
        doneButton.visibility = View.VISIBLE
        // Only a success status sets RESULT_OK; any other status leaves the activity's default
        // result.
        if (status == "success") setResult(Activity.RESULT_OK)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        pollCall?.cancel()
        super.onDestroy()
    }

    companion object {
        const val MAX_RETRIES = 5
        const val RETRY_DELAY_MS = 2000L
    }
}
