/*
 * Builds the tracking page from one view model and a map fragment, then renders whatever the view
 * model publishes. The page keeps two row lists, one for the timeline and one for the sections. A
 * full list from the view model replaces a list's rows, and an adapter event edits them in place.
 * After either change, render() rebuilds that list's views from scratch. One-shot events (dial,
 * alert, instructions, feedback, payment, tab switch) are acted on only when
 * getContentIfNotHandled hands back content. The map is drawn when data arrives and again once the
 * map has loaded, because drawing is skipped until then.
 */
package com.library.zomato.ordering.crystalrevolutionNew.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.crystal.map.CrystalMapFragment
import app.order.kit.core.common.helpers.AppInstallationChecker
import app.order.kit.core.crystal.curator.snippets.CrystalCurator
import app.order.kit.core.crystal.repository.CrystalRepository
import com.google.maps.android.PolyUtil
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystal.v4.response.NextPageDataSelectPaymentMethod
import com.library.zomato.ordering.crystal.v4.view.CrystalMapView
import com.library.zomato.ordering.crystalrevolution.data.MapData
import com.library.zomato.ordering.crystalrevolution.data.request.InstructionData
import com.library.zomato.ordering.crystalrevolution.postorderpayment.PostOrderPaymentActivity
import com.library.zomato.ordering.crystalrevolution.snippets.type1.CrystalSnippetDataType1
import com.library.zomato.ordering.crystalrevolution.util.RVType
import com.library.zomato.ordering.crystalrevolutionNew.data.AdapterEventData
import com.library.zomato.ordering.crystalrevolutionNew.util.CrystalSnippetInteractionProviderV2Impl
import com.library.zomato.ordering.crystalrevolutionNew.viewmodel.CrystalFragmentV2VMImpl
import com.library.zomato.ordering.crystalrevolutionNew.viewmodel.CrystalV2GoldOrderActions
import com.library.zomato.ordering.feedback.FeedbackActivity
import com.zomato.commons.ZLatLng
import com.zomato.mqtt.ZMqttClient
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.snippets.timeline.type1.TimelineDataType1
import com.zomato.ui.lib.snippets.SnippetConfigSeparatorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The live tracking page of an order (extras "tab_id", the order's id, and "source", who opened
 * it): the status header, the top tracker, the status timeline and the order's sections, kept up to
 * date by CrystalFragmentV2VMImpl (polling and live updates). A contact row's tap goes through the
 * snippets' interaction provider (CrystalSnippetInteractionProviderV2Impl); a "pay now" action (the view model's
 * action item event) opens the post-order payment page.
 */
class CrystalActivityV2 : AppCompatActivity(), CrystalMapView.MapEventListener {

    /**
     * Built in onCreate through the factory, so a page that is recreated gets the view model that
     * already exists rather than a new one.
     */
    lateinit var viewModel: CrystalFragmentV2VMImpl
    lateinit var map: CrystalMapFragment
    /** Where the page's snippets send their taps (the view model first, then the page). */
    lateinit var snippetInteraction: CrystalSnippetInteractionProviderV2Impl
    /**
     * A new repository is made on every onCreate, and onDestroy stops its polling.
     */
    private lateinit var repository: CrystalRepository
    /**
     * Runs on the main thread and is tied to no lifecycle; it only collects adapter events, and
     * onDestroy cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /** The rows that the two lists show now (the view model's adapter events change them in place). */
    private val rows = mapOf(RVType.CRYSTAL_TIMELINE_RV to ArrayList<Any>(), RVType.CRYSTAL_BOTTOMSHEET_RV to ArrayList<Any>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crystal_v2)
        // A missing "tab_id" extra becomes an empty string here, and a missing "source" likewise
        // becomes "" in both places it is read.
        val tabId = intent.getStringExtra(EXTRA_TAB_ID) ?: ""
        repository = CrystalRepository()
        viewModel = ViewModelProvider(this, CrystalFragmentV2VMImpl.ViewModelFactory(tabId, repository, CrystalCurator(),
            ZMqttClient.getInstance(), intent.getStringExtra(EXTRA_SOURCE) ?: "", AppInstallationChecker(this)))
            .get(CrystalFragmentV2VMImpl::class.java)
        // The snippets reach the view model through the CrystalV2GoldOrderActions wrapper; the
        // same source string as the view model's goes with them.
        snippetInteraction = CrystalSnippetInteractionProviderV2Impl(this, CrystalV2GoldOrderActions(viewModel), intent.getStringExtra(EXTRA_SOURCE) ?: "")
        // After recreation the fragment manager already holds the map fragment, so it is reused
        // and a second map is not added. A new fragment is committed with commitNow so it exists
        // before its listener is set on the next line.
        map = supportFragmentManager.findFragmentById(R.id.crystal_map) as? CrystalMapFragment
            ?: CrystalMapFragment().also { supportFragmentManager.beginTransaction().replace(R.id.crystal_map, it).commitNow() }
        map.mapEventListener = this
        observe()
        // Observers are attached before the listener is registered and before the first fetch, so
        // the page is listening before any data arrives.
        viewModel.registerMqttListener()
        viewModel.fetchData(true)
    }

    private fun observe() {
        viewModel.getCrystalResponse().observe(this) { }
        viewModel.getActionResponse().observe(this) { }
        viewModel.getResourceAlert().observe(this) { }
        viewModel.getCallMasking().observe(this) { }
        // The pair is destructured; a null title or subtitle clears its text view.
        viewModel.getTitlePair().observe(this) { (title, subtitle) ->
            text(R.id.crystal_title, title?.text)
            text(R.id.crystal_subtitle, subtitle?.text)
        }
        // A null tracker clears all three texts. The tag shows only the text inside the right tag.
        viewModel.getTopTracker().observe(this) { tracker ->
            text(R.id.crystal_tracker_title, tracker?.title?.text)
            text(R.id.crystal_tracker_subtitle, tracker?.subtitle?.text)
            text(R.id.crystal_tracker_tag, tracker?.rightTag?.tagText?.text)
        }
        // Snippets replace the timeline list's rows.
        viewModel.getSnippets().observe(this) { show(RVType.CRYSTAL_TIMELINE_RV, it) }
        // The timeline value itself is not stored; the timeline list is only redrawn from the rows
        // it already holds.
        viewModel.getTimeline().observe(this) { render(RVType.CRYSTAL_TIMELINE_RV) }
        // Sections replace the bottom list's rows.
        viewModel.getSections().observe(this) { show(RVType.CRYSTAL_BOTTOMSHEET_RV, it) }
        viewModel.getMapData().observe(this) { drawMap(it) }
        viewModel.getErrorOverlay().observe(this) { overlay ->
            val error = findViewById<TextView>(R.id.crystal_error)
            // Only overlay type 1 shows the error view; every other type hides it.
            error.visibility = if (overlay.overlayType == 1) View.VISIBLE else View.GONE
            // A tap goes to the overlay's refresh listener, and does nothing when that listener is
            // null.
            error.setOnClickListener { overlay.ncvRefreshClickListener?.onClick(it) }
        }
        // A masked number and a mask-call result both open the dialer; an event with no content,
        // or with no number, does nothing.
        viewModel.getMaskedNumberEvent().observe(this) { event -> event.getContentIfNotHandled()?.let { dial(it) } }
        viewModel.getMaskCallEvent().observe(this) { event -> event.getContentIfNotHandled()?.number?.let { dial(it) } }
        viewModel.getAlertEvent().observe(this) { event ->
            event.getContentIfNotHandled()?.let { AlertDialog.Builder(this).setTitle(it.title?.text).setMessage(it.message?.text).show() }
        }
        // Shows a dialog with one text box. OK submits the wrapper's type value, or "" when it has
        // none, with a single InstructionData holding the typed text.
        viewModel.getInstructionsEvent().observe(this) { event -> event.getContentIfNotHandled()?.let { wrapper ->
            val input = EditText(this)
            AlertDialog.Builder(this).setTitle(wrapper.title).setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    viewModel.submitInstructions(wrapper.type?.value ?: "", listOf(InstructionData(null, input.text.toString())))
                }.show()
        } }
        viewModel.getFeedbackEvent().observe(this) { event -> event.getContentIfNotHandled()?.let { FeedbackActivity.start(this, it) } }
        // Only action data of the payment-method kind is acted on; it opens the post-order payment
        // page, and any other action data is ignored here.
        viewModel.getActionItemEvent().observe(this) { event ->
            (event.getContentIfNotHandled()?.actionData as? NextPageDataSelectPaymentMethod)?.let { startActivity(PostOrderPaymentActivity.createIntent(this, it)) }
        }
        // The chosen order opens on a new page with the same source and no params, and this page
        // closes, so only one tracking page stays open.
        viewModel.getTabSwitchEvent().observe(this) { event -> event.getContentIfNotHandled()?.let { start(this, it, intent.getStringExtra(EXTRA_SOURCE), null); finish() } }
        scope.launch {
            viewModel.getAdapterEvents().collect { event ->
                val list = rows[event.rvType] ?: return@collect
                when (event) {
                    is AdapterEventData.RemoveItem -> {
                        // indexOf matches by equals, so for data classes the first row with equal
                        // contents is removed.
                        val index = list.indexOf(event.item)
                        if (index >= 0) {
                            // The order keeps the indexes valid. For [A, sep, X, sep, B] with X at
                            // 2, the bottom separator at 3 goes first, giving [A, sep, X, B]. Then
                            // X goes, giving [A, sep, B]. Then the top separator at 1 goes, giving
                            // [A, B]. A flagged neighbour that is not a separator stays.
                            if (event.hasBottomSeparator && list.getOrNull(index + 1) is SnippetConfigSeparatorType) list.removeAt(index + 1)
                            list.removeAt(index)
                            if (event.hasTopSeparator && list.getOrNull(index - 1) is SnippetConfigSeparatorType) list.removeAt(index - 1)
                        }
                    }
                    is AdapterEventData.InsertItems -> list.addAll(event.position.coerceAtMost(list.size), event.items)
                    is AdapterEventData.RemoveItemFromAdapterEventData -> list.remove(event.data.item)
                }
                // Every event, including one that changed nothing, redraws its list.
                render(event.rvType!!)
            }
        }
    }

    /**
     * drawMap skips while the map is not ready, so data that came in earlier is drawn here from
     * the view model's current value.
     */
    override fun onMapLoaded() {
        viewModel.onMapLoaded(true)
        drawMap(viewModel.getMapData().value)
    }

    /** The order's map: customer and restaurant pins, the route left to ride, and the rider (the camera fits them). */
    private fun drawMap(mapData: MapData?) {
        // The function returns with nothing drawn when there is no data or the map isn't ready;
        // onMapLoaded calls it again later.
        if (mapData == null || !map.isMapReady()) return
        // Only "customer" and "restaurant" markers are shown; markers of any other type are
        // ignored.
        mapData.markers.orEmpty().forEach { marker ->
            when (marker.type) {
                "customer" -> map.showCustomerMarker(marker, null)
                "restaurant" -> map.showRestaurantMarker(marker, null)
            }
        }
        // Only the first path is drawn. Its polyline string is decoded with PolyUtil (Google's
        // encoded polyline format) into points, and each point is wrapped as a ZLatLng.
        mapData.paths?.firstOrNull()?.polyline?.let { map.drawRoutePolyline(PolyUtil.decode(it).map(::ZLatLng)) }
        // A rider gets a marker made from the delivery drawable; without rider details any earlier
        // rider marker is cleared.
        mapData.riderDetails?.let { map.showRiderMarker(it, BitmapFactory.decodeResource(resources, R.drawable.del_boy)) } ?: map.clearRiderMarker()
    }

    /**
     * Clears the list's rows and refills them with the given items, then redraws.
     */
    private fun show(rvType: RVType, items: List<Any>) {
        rows.getValue(rvType).apply { clear(); addAll(items) }
        render(rvType)
    }

    /** Draws a list's rows: a timeline's entries, a contact row (tappable when it has an action), a separator line. */
    private fun render(rvType: RVType) {
        // Every render drops all of the container's views and rebuilds them, so views never carry
        // over between updates.
        val container = findViewById<LinearLayout>(if (rvType == RVType.CRYSTAL_TIMELINE_RV) R.id.crystal_timeline else R.id.crystal_sections)
        container.removeAllViews()
        for (row in rows.getValue(rvType)) {
            when (row) {
                is TimelineDataType1 -> row.timeline.orEmpty().forEach { entry ->
                    container.addView(TextView(this).apply {
                        // Each timeline entry becomes one line: the text of every text or tag
                        // item, joined by " · ". Items of other types are left out.
                        text = entry.items.orEmpty().mapNotNull { (it.item as? TextData)?.text ?: (it.item as? TagData)?.tagText?.text }
                            .joinToString(" · ")
                    })
                }
                is CrystalSnippetDataType1 -> container.addView(TextView(this).apply {
                    text = listOfNotNull(row.title?.text, row.subtitle?.text).joinToString(" · ")
                    // A row without a click action gets no listener.
                    row.clickAction?.let { setOnClickListener { snippetInteraction.onType1Clicked(row) } }
                })
                is SnippetConfigSeparatorType -> container.addView(View(this), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1))
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    private fun dial(number: String) = startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))

    private fun text(id: Int, value: String?) {
        findViewById<TextView>(id).text = value
    }

    /**
     * Polling stops and the collector is cancelled before the activity's own teardown runs.
     */
    override fun onDestroy() {
        repository.stopPolling()
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_TAB_ID = "tab_id"
        const val EXTRA_SOURCE = "source"
        const val EXTRA_PARAMS = "params"

        /** Opens the tracking page of the order (tabId), saying who opened it (source); params go with the intent. */
        @JvmStatic
        fun start(context: Context, tabId: String?, source: String?, params: String?) {
            // Null extras are passed as given; onCreate reads a null tab id or source as "".
            context.startActivity(Intent(context, CrystalActivityV2::class.java)
                .putExtra(EXTRA_TAB_ID, tabId).putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_PARAMS, params))
        }
    }
}
