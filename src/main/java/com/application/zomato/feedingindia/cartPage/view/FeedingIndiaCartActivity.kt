/*
 * Builds its views in code, creates the view model through a factory that wires the data source,
 * payment client and presenter, and binds each LiveData to a view. Taps on the list, the retry
 * button, the cart button and the rows' options and box go to the view model. Back presses and
 * activity results are forwarded to it as well. The payment flow's pages are started from
 * activityResultEvent, and dismissEvent closes the page.
 */
package com.application.zomato.feedingindia.cartPage.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.web.intent.WebIntentHelper
import app.modules.library.edition.misc.renderers.EditionInputTextRenderer
import app.network.api.service.ServiceFactory
import app.payments.checkout.PaymentSdkClient
import app.platform.ui.lib.organisms.snippets.renderers.ListHeaderRenderer
import com.application.zomato.R
import com.application.zomato.feedingindia.cartPage.data.model.DonationInformationItem
import com.application.zomato.feedingindia.cartPage.data.model.DonationOptionsData
import com.application.zomato.feedingindia.cartPage.data.model.FICheckBoxData
import com.application.zomato.feedingindia.cartPage.domain.FeedingIndiaCartViewModelImpl
import com.library.zomato.ordering.searchv14.renderers.SeparatorRenderer
import com.library.zomato.ordering.searchv14.renderers.TextRowRenderer
import com.zomato.ui.lib.snippets.GenericCartButton
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter
import com.zomato.ui.lib.utils.rv.adapter.renderers.UniversalRenderer
import payments.zomato.clientbridge.TokenFetcher
import ralrerio.cart.presentation.CartItemsMapperImpl
import ralrerio.cart.presentation.RalreRioCartPresenterImpl
import ralrerio.cart.presentation.RalreRioCartViewModel
import ralrerio.cart.presentation.RalreRioDataSourceImpl
import ralrerio.network.RalreRioApi
import java.lang.ref.WeakReference

/**
 * The donation cart's page (a app://feedingindia link; its query params go with every request):
 * title, the cart's rows, the pay button, a message line, and the error with retry over the list.
 */
class FeedingIndiaCartActivity : AppCompatActivity(), GenericCartButton.Listener {

    /**
     * Typed by the interface, so the renderers and listeners call through it; onCreate assigns it
     * before any view exists.
     */
    lateinit var viewModel: RalreRioCartViewModel
    /**
     * Built on first use; each renderer is registered with the data class of the rows it draws.
     */
    val adapter by lazy {
        UniversalAdapter(listOf(ListHeaderRenderer(), SeparatorRenderer(), OptionRenderer(), EditionInputTextRenderer(),
            CheckBoxRenderer(), InformationRenderer()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = HashMap<String, String>()
        // Each query key is copied with its value; getQueryParameter gives the first value of a
        // repeated key.
        intent.data?.let { uri -> uri.queryParameterNames.forEach { key -> uri.getQueryParameter(key)?.let { params[key] = it } } }
        // Runs only when no view model exists yet for this activity; a recreated activity gets the
        // existing one, whose dependencies were built for the first instance.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val dataSource = RalreRioDataSourceImpl(ServiceFactory.create(RalreRioApi::class.java))
                val client = PaymentSdkClient(this@FeedingIndiaCartActivity, "donation", "1", "", object : TokenFetcher {})
                // The presenter holds the activity only through a weak reference.
                val presenter = RalreRioCartPresenterImpl(client, dataSource, WeakReference(this@FeedingIndiaCartActivity))
                return FeedingIndiaCartViewModelImpl(dataSource, CartItemsMapperImpl(), presenter, params) as T
            }
        }
        // Returns the kept view model after recreation, so onViewReady below finds its page and
        // does not reload.
        val vm = ViewModelProvider(this, factory)[FeedingIndiaCartViewModelImpl::class.java]
        viewModel = vm

        val title = TextView(this)
        val list = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context); adapter = this@FeedingIndiaCartActivity.adapter }
        val loader = ProgressBar(this)
        val error = TextView(this).apply { text = getString(R.string.fi_cart_error) }
        val retry = Button(this).apply { text = getString(R.string.fi_cart_retry); setOnClickListener { viewModel.onRetry() } }
        val overlay = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(error); addView(retry) }
        val message = TextView(this).apply { id = R.id.fi_cart_message }
        val button = GenericCartButton(this).apply { id = R.id.fi_cart_button; listener = this@FeedingIndiaCartActivity }
        // Stacked in order, so the overlay draws over the loader and the list.
        val body = FrameLayout(this).apply { addView(list); addView(loader); addView(overlay) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            // Height 0 with weight 1 gives the list area all the height left after the title,
            // message and button.
            addView(body, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(message)
            addView(button)
        })
        // Returns false so the touch is not consumed and the list still scrolls.
        list.setOnTouchListener { _, _ -> viewModel.onInteraction(); false }

        vm.showLoader.observe(this) { loader.visibility = if (it == true) View.VISIBLE else View.GONE }
        vm.pageTitle.observe(this) { title.text = it }
        vm.cartItems.observe(this) { adapter.setItems(it) }
        vm.overlayData.observe(this) { overlay.visibility = if (it?.overlayType == 1) View.VISIBLE else View.GONE }
        vm.cartButton.observe(this) { button.setData(it) }
        // Both this and cartMessage write the same line; whichever emits last is shown.
        vm.snackbarData.observe(this) { message.text = it?.text }
        vm.cartMessage.observe(this) { message.text = it as? String }
        // Disables the button while the order request runs.
        vm.progressEvent.observe(this) { button.isEnabled = it?.show != true }
        // Pages of the payment flow come from the presenter's events; their results come back
        // through onActivityResult.
        vm.activityResultEvent.observe(this) { (page, code) -> page?.let { startActivityForResult(it, code) } }
        vm.paymentSuccessEvent.observe(this) { message.text = getString(R.string.fi_cart_thanks) }
        vm.clearCartEvent.observe(this) { setResult(Activity.RESULT_OK) }
        vm.redirectUrlEvent.observe(this) { WebIntentHelper.openDeeplink(this, it, null) }
        vm.dismissEvent.observe(this) { finish() }
        // Starts the first load unless the view model already has a page.
        vm.onViewReady()
    }

    /**
     * The button's data is not used; checkout reads the view model's own state.
     */
    override fun onCartButtonClicked(data: GenericCartButton.CartButtonData?) = viewModel.onCheckoutClicked()

    /**
     * super is not called, so back does not close the page by itself; the page finishes on
     * dismissEvent.
     */
    @Deprecated("The page's back goes through its view model.")
    override fun onBackPressed() = viewModel.onBackPressed()

    @Deprecated("The kit's pages answer here.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then the result goes on to the view model's presenter.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /** A donation option: its texts, ticked when picked; a tap picks it. */
    inner class OptionRenderer : TextRowRenderer<ZDonationOptionsData>(ZDonationOptionsData::class.java) {
        /**
         * Example: title "A", subtitle "B" and picked gives "A · B ✓"; a missing subtitle gives "A
         * ✓".
         */
        override fun text(item: ZDonationOptionsData): String = listOfNotNull(item.titleData?.text, item.subtitleData?.text).joinToString(" · ") +
            if ((item.tickerData as? DonationOptionsData)?.isSelected == true) " ✓" else ""
        /**
         * The view model acts only when cardClickAction is a DonationOptionsData; a null action
         * sends nothing.
         */
        override fun onTap(item: ZDonationOptionsData): (() -> Unit) = { item.cardClickAction?.let { viewModel.onToggled(true, it) } }
    }

    /** The citizenship box: its title; checking it tells the view model. */
    inner class CheckBoxRenderer : UniversalRenderer<FICheckBoxData, RecyclerView.ViewHolder>(FICheckBoxData::class.java) {
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}
        override fun bindView(item: FICheckBoxData, holder: RecyclerView.ViewHolder?) {
            val box = holder?.itemView as? CheckBox ?: return
            // Cleared first so restoring isChecked on a recycled view is not reported as a toggle,
            // either for this item or for the one bound before it.
            box.setOnCheckedChangeListener(null)
            box.text = item.titleData?.text
            box.isChecked = item.isChecked == true
            // The item's isChecked is then updated by the view model's onToggled.
            box.setOnCheckedChangeListener { _, checked -> viewModel.onToggled(checked, item) }
        }
    }

    /**
     * Shows the text of a donation information row.
     */
    class InformationRenderer : TextRowRenderer<DonationInformationItem>(DonationInformationItem::class.java) {
        override fun text(item: DonationInformationItem): String? = item.textData?.text?.toString()
    }
}
