/*
 * Shows the membership cancel page and sends the reason the user picks. onCreate takes refund_id
 * from the link's query map and hands a repository to load. load observes the repository, rebuilds
 * the rows on each finished result, adds title and subtitle rows, then calls showPage. showPage
 * adds one row per cancel reason. Tapping a reason stores its id, and the button sends that id
 * through cancel. GoldRefundSuccessActivity reuses load and addRow for its own page.
 */
package com.application.zomato.red.screens.cancelmembership

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.refund.membership.DeepLinkRouter2
import app.refund.membership.renderer.ZTextViewRendererFactory
import app.refund.membership.repository.CancelReasonRepository
import app.refund.membership.repository.RefundMembershipRepository
import com.application.zomato.R
import com.application.zomato.red.screens.cancelmembership.data.CancelReasonItem
import com.application.zomato.red.screens.cancelmembership.data.RefundMembershipInitModel
import com.application.zomato.red.screens.cancelmembership.data.RefundMembershipResponse
import com.application.zomato.red.screens.refundMembership.model.ProMembershipRefundInitModel
import com.zomato.commons.network.Resource
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.getGravityFromAlignment
import com.zomato.ui.lib.utils.setZTextData

/**
 * The membership cancel page (a link's "cancel_page", extra "init_model"): the membership's title,
 * the refund it would get, the reasons to pick from and the cancel button. A confirmed cancel opens
 * the cancellation status page of the same refund id.
 */
class GoldRefundMembershipActivity : AppCompatActivity() {

    /**
     * Read once in onCreate; it is null when the extra or its refund_id is missing, and then the
     * status link goes out without the parameter.
     */
    private var refundId: String? = null
    /**
     * Stays null until a reason row is tapped, and the button does nothing while it is null.
     */
    private var selectedReason: String? = null
    /**
     * Built lazily, so it exists only once a cancel is first sent.
     */
    private val cancelRepository by lazy { CancelReasonRepository() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_refund)
        // The extra arrives as a ProMembershipRefundInitModel, and its refund id goes into a
        // RefundMembershipInitModel that has no page type.
        refundId = (intent.getSerializableExtra("init_model") as? ProMembershipRefundInitModel)?.queryMap?.get("refund_id")
        load(this, RefundMembershipRepository(RefundMembershipInitModel(null, refundId))) { showPage(it) }
    }

    private fun showPage(page: RefundMembershipResponse) {
        val rows = findViewById<LinearLayout>(R.id.refund_rows)
        // Items that read as null or as another kind drop out here, which keeps reasons and
        // reasonViews index-aligned.
        val reasons = page.items.orEmpty().filterIsInstance<CancelReasonItem>()
        val reasonViews = reasons.map { addRow(rows, it.title, 13, Gravity.START) }
        reasonViews.forEachIndexed { index, view ->
            view.setOnClickListener {
                selectedReason = reasons[index].id
                // Only the tapped row stays selected and coloured; every other row gets background
                // colour 0, which is transparent.
                reasonViews.forEach { other -> other.isSelected = other === view; other.setBackgroundColor(if (other === view) getColor(R.color.gold_refund_reason_selected) else 0) }
                findViewById<Button>(R.id.refund_button).isEnabled = true
            }
        }
        val button = findViewById<Button>(R.id.refund_button)
        button.text = page.button?.text
        // With no reasons there is nothing to pick, so the button is hidden.
        button.visibility = if (reasons.isEmpty()) ViewGroup.GONE else ViewGroup.VISIBLE
        button.setOnClickListener { selectedReason?.let { cancel(it, button) } }
    }

    private fun cancel(reasonId: String, button: Button) {
        // Disabled first so that a second tap cannot send again while the answer is pending.
        button.isEnabled = false
        cancelRepository.submitCancelReason(reasonId, refundId) { accepted ->
            if (isFinishing) return@submitCancelReason
            if (!accepted) {
                // After a refusal the button is enabled again so the same reason can be resent.
                button.isEnabled = true
                Toast.makeText(this, R.string.gold_refund_cancel_failed, Toast.LENGTH_SHORT).show()
                return@submitCancelReason
            }
            val link = Uri.parse("app://membership/cancellation_status_page").buildUpon()
            refundId?.let { link.appendQueryParameter("refund_id", it) }
            // If createIntent gives null, nothing opens, but this page still finishes.
            DeepLinkRouter2.createIntent(this, link.build())?.let { startActivity(it) }
            finish()
        }
    }

    companion object {
        /**
         * Fetches the refund page and shows its title and refund line as the first rows; a failed
         * load shows a row whose tap loads again.
         */
        fun load(activity: AppCompatActivity, repository: RefundMembershipRepository, onPage: (RefundMembershipResponse) -> Unit) {
            val rows = activity.findViewById<LinearLayout>(R.id.refund_rows)
            // LOADING results are skipped, so the old rows stay on screen until a final result
            // arrives, and then the rows are rebuilt from scratch.
            repository.liveData.observe(activity) { resource ->
                if (resource.status == Resource.Status.LOADING) return@observe
                rows.removeAllViews()
                val page = resource.data
                if (resource.status != Resource.Status.SUCCESS || page == null) {
                    // The retry row calls fetchData again, and this same observer redraws the rows
                    // with the new result.
                    addRow(rows, TextData(activity.getString(R.string.gold_refund_load_failed)), 13, Gravity.CENTER)
                        .setOnClickListener { repository.fetchData() }
                    return@observe
                }
                addRow(rows, page.title, 23, Gravity.START)
                addRow(rows, page.subtitle, 13, Gravity.START)
                // Runs only on success, after the title and subtitle rows, so the caller's rows
                // come below them.
                onPage(page)
            }
            // The fetch starts only after the observer is registered, so its first result is not
            // missed.
            repository.fetchData()
        }

        /** A text row made through [ZTextViewRendererFactory]. */
        fun addRow(rows: LinearLayout, text: TextData?, type: Int, gravity: Int): ZTextView {
            // A null text becomes an empty TextData so the renderer always gets data; type and
            // gravity are passed through as given.
            val data = ZTextViewRendererFactory().createRendererData(type, text ?: TextData(), gravity).zTextViewItemData.text
            val view = ZTextView(rows.context)
            setZTextData(view, data)
            // The view's gravity comes from the alignment in the rendered data, not directly from
            // the gravity argument.
            view.gravity = getGravityFromAlignment(data?.textAlignment)
            // setPadding takes raw pixels, so this padding does not scale with screen density.
            view.setPadding(0, 16, 0, 16)
            rows.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return view
        }
    }
}
