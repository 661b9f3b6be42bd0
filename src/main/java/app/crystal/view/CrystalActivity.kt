package app.crystal.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.crystal.repository.CrystalRepository
import app.crystal.utils.curator.SnippetCurator
import app.crystal.viewmodel.CrystalViewModel
import app.order.kit.core.common.helpers.AppInstallationChecker
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolution.snippets.type1.CrystalSnippetDataType1
import com.library.zomato.ordering.feedback.FeedbackActivity
import com.zomato.mqtt.ZMqttClient
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import com.zomato.ui.lib.snippets.V2TagRatingData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import app.util.AppUtils

/**
 * The first live tracking page of an order (extras "tab_id" and "source"), run by CrystalViewModel:
 * the header, the status banner and the order's sections of the tracking answer, asked again at the
 * answer's polling time; the answer's blocker (app rating, alert or action) after its delay; a
 * rating given on the review page shows on the rated order's row.
 */
class CrystalActivity : AppCompatActivity() {

    lateinit var viewModel: CrystalViewModel
    private val rows = ArrayList<UniversalRvData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crystal_v2)
        viewModel = ViewModelProvider(this, CrystalViewModel.CrystalViewModelFactory(intent.getStringExtra(EXTRA_TAB_ID) ?: "",
            CrystalRepository(), SnippetCurator(), ZMqttClient.getInstance(), intent.getStringExtra(EXTRA_SOURCE) ?: "",
            AppInstallationChecker(this))).get(CrystalViewModel::class.java)
        viewModel.getCrystalResponseLiveData().observe(this) { }
        viewModel.getCallMaskingData().observe(this) { }
        viewModel.getTextPairLiveData().observe(this) { (title, subtitle) ->
            text(R.id.crystal_title, title?.text)
            text(R.id.crystal_subtitle, subtitle?.text)
        }
        viewModel.getAnnouncementStatus().observe(this) { event ->
            val status = event.peekContent()?.second
            text(R.id.crystal_tracker_title, status?.title?.text)
            text(R.id.crystal_tracker_subtitle, status?.subtitle1?.text)
        }
        viewModel.getRvItems().observe(this) { rows.clear(); rows.addAll(it); render() }
        viewModel.updateSnippetEvent.observe(this) { render() }
        viewModel.getNitroOverlay().observe(this) { overlay ->
            val error = findViewById<TextView>(R.id.crystal_error)
            error.visibility = if (overlay.overlayType == 1) View.VISIBLE else View.GONE
            error.setOnClickListener { overlay.ncvRefreshClickListener?.onClick(it) }
        }
        viewModel.getSnackbarMessage().observe(this) { event -> event.getContentIfNotHandled()?.let { dial(it) } }
        viewModel.getMaskCallAction().observe(this) { event -> event.getContentIfNotHandled()?.number?.let { dial(it) } }
        viewModel.getFeedbackEvent().observe(this) { event -> event.getContentIfNotHandled()?.let { FeedbackActivity.start(this, it) } }
        // Blockers
        viewModel.getLoadingFlag().observe(this) { show ->
            if (show) AlertDialog.Builder(this).setMessage(R.string.crystal_rate_app).setPositiveButton(android.R.string.ok, null).show()
        }
        viewModel.getAlertActionData().observe(this) { event ->
            event.getContentIfNotHandled()?.let { AlertDialog.Builder(this).setTitle(it.title).setMessage(it.message).show() }
        }
        viewModel.getActionItemLiveData().observe(this) { event -> event.getContentIfNotHandled()?.let { AppUtils.resolveActionItem(this, it) } }
        // No map to wait for: each answer applies as it comes.
        viewModel.setMapExpanded(true)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    /** The sections' rows: a contact or status row (tappable when it has an action, with its rating tag), a separator line. */
    private fun render() {
        val container = findViewById<LinearLayout>(R.id.crystal_sections)
        container.removeAllViews()
        for (row in rows) {
            when (row) {
                is CrystalSnippetDataType1 -> container.addView(TextView(this).apply {
                    val tag = (row.ratingSnippet?.ratingData as? V2TagRatingData)?.titleData?.text?.let { "$it ★" }
                    text = listOfNotNull(row.title?.text, row.subtitle?.text, tag).joinToString(" · ")
                    row.clickAction?.let { action -> setOnClickListener { viewModel.handleMapAction(action, row) } }
                })
                is SnippetConfigSeparatorType -> container.addView(View(this), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
            }
        }
    }

    private fun dial(number: String) = startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))

    private fun text(id: Int, value: String?) {
        findViewById<TextView>(id).text = value
    }

    companion object {
        const val EXTRA_TAB_ID = "tab_id"
        const val EXTRA_SOURCE = "source"

        /** Opens the first tracking page of the order (tabId), saying who opened it (source). */
        @JvmStatic
        fun start(context: Context, tabId: String?, source: String?) {
            context.startActivity(Intent(context, CrystalActivity::class.java).putExtra(EXTRA_TAB_ID, tabId).putExtra(EXTRA_SOURCE, source))
        }
    }
}
