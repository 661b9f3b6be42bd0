/*
 * Shows a bottom sheet with a title and a list of delivery instructions fetched for an address,
 * and hands the tapped one back to the caller as the activity result. onCreate builds the adapter
 * and the sheet first, then posts the intent's address id, source and current postback params to
 * the fetch endpoint on a main-thread coroutine scope. A successful response is mapped into rows
 * and fills the adapter, and a failure shows a toast. A tap on a type-12 row passes that row's id
 * to choose, which sets RESULT_OK and finishes, and onDestroy cancels the scope so a pending fetch
 * stops with the page.
 */
package com.library.zomato.ordering.instructions.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.renderers.MenuRowVR
import app.network.api.service.ServiceFactory
import app.ordering.cart.ui.mapper.SnippetMapper
import app.ordering.cart.ui.mapper.SnippetMapperImpl
import app.ui.snippets.renderers.EmptySnippetVR
import com.library.zomato.ordering.R
import com.library.zomato.ordering.instructions.data.InstructionsFetchResponse
import com.library.zomato.ordering.menucart.views.BottomSheetHelperActivity
import com.zomato.ui.lib.organisms.snippets.imagetext.type12.ImageTextSnippetDataType12
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.data.TitleRvData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The delivery instructions page that the cart's instruction row opens (request 401), a sheet: the
 * backend's instructions for the address, as rows ([SnippetMapper]); a tapped instruction is the
 * page's answer ("delivery_postback_params"), which the cart sends with its next pricing.
 */
class InstructionsActivity : BottomSheetHelperActivity() {

    interface InstructionsApi {
        @POST("order/instructions/fetch")
        suspend fun fetch(@Body body: Map<String, @JvmSuppressWildcards Any?>): InstructionsFetchResponse
    }

    /**
     * The scope runs on the main thread, so the fetch's result lands where adapter and toast calls
     * are allowed; onDestroy cancels it.
     */
    private val scope = MainScope()
    private val mapper: SnippetMapper = SnippetMapperImpl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Title rows show only their text, while type-12 rows also take a click that sends the
        // row's id to choose.
        val adapter = UniversalAdapter(listOf(
            MenuRowVR(TitleRvData::class.java, { it.titleData?.text }),
            MenuRowVR(ImageTextSnippetDataType12::class.java, { it.titleData?.text }, { choose(it.id) }),
            EmptySnippetVR()
        ))
        // With no extras an empty bundle stands in, so each lookup yields null: the title falls
        // back to the string resource and the body carries nulls.
        val extras = intent.extras ?: Bundle()
        // The page's title above its sheet; the list of instructions in it.
        setSheetContent(TextView(this).apply { text = extras.getString("title") ?: getString(R.string.title_add_instructions) },
            RecyclerView(this).apply {
                // A fixed id lets the framework save and restore the list's view state across
                // recreation.
                id = R.id.instructions_recycler_view
                layoutManager = LinearLayoutManager(this@InstructionsActivity)
                this.adapter = adapter
            })
        val body = mapOf("address_id" to extras.getString("address_id"), "source" to extras.getString("source"),
            "delivery_postback_params" to extras.getString("delivery_postback_params"))
        scope.launch {
            // runCatching also catches coroutine cancellation, which is why the failure branch
            // rethrows it.
            runCatching { ServiceFactory.create(InstructionsApi::class.java).fetch(body) }
                .onSuccess { adapter.setItems(mapper.map(it)) }
                .onFailure {
                    // Cancellation comes from onDestroy, so rethrowing it ends the coroutine
                    // quietly instead of toasting on a closing page.
                    if (it is CancellationException) throw it
                    Toast.makeText(this@InstructionsActivity, R.string.cart_error, Toast.LENGTH_SHORT).show()
                }
        }
    }

    /** The instruction chosen goes back to the cart. */
    private fun choose(instruction: String?) {
        // A row with a null id still returns RESULT_OK, with a null extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("delivery_postback_params", instruction))
        finish()
    }

    override fun onDestroy() {
        // Cancelling before super stops the fetch before the activity finishes tearing down.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Callers start the page with this code and match the result against it.
         */
        const val REQUEST_CODE = 401

        @JvmStatic
        fun createIntent(context: Context, bundle: Bundle?): Intent =
            Intent(context, InstructionsActivity::class.java).apply { bundle?.let { putExtras(it) } }
    }
}
