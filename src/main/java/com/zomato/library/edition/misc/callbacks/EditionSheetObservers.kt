package com.zomato.library.edition.misc.callbacks

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.edition.api.form.generic.EditionOverlayFactory
import com.zomato.library.edition.misc.views.EditionGenericBottomSheet
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.utils.rv.decorations.MenuSpacingDecoration

/** The sheet's loading overlay: a progress bar while its page loads. */
class LoadingObserver(private val sheet: EditionGenericBottomSheet) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        sheet.overlay?.setItem(EditionOverlayFactory.defaultBuilder.getLoadingOverlayData(value))
    }
}

/** A page that failed to load: its message as a toast, and the sheet closes. */
class ErrorObserver(private val sheet: EditionGenericBottomSheet) : Observer<String?> {
    override fun onChanged(value: String?) {
        value ?: return
        Toast.makeText(sheet.activity, value, Toast.LENGTH_SHORT).show()
        sheet.dismissAllowingStateLoss()
    }
}

/** The submit button can't be tapped again while its post is under way. */
class ProgressObserver(private val sheet: EditionGenericBottomSheet) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        sheet.submitButton?.isEnabled = !value
    }
}

/** The page's rows go into the sheet's list; rows of a kind that the sheet has no renderer for are left out. */
class DefaultPaymentHandler(private val sheet: EditionGenericBottomSheet) : Observer<List<UniversalRvData>> {
    override fun onChanged(value: List<UniversalRvData>) {
        val adapter = sheet.adapter
        adapter.setData(value.filter { row -> adapter.rendererTypes.any { it.isInstance(row) } })
    }
}

/** The page's submit button: shown with its data, or its frame hidden when the page has none. */
class DataObserver(private val sheet: EditionGenericBottomSheet) : Observer<ButtonData?> {
    override fun onChanged(value: ButtonData?) {
        sheet.submitFrame?.visibility = if (value == null) View.GONE else View.VISIBLE
        sheet.submitButton?.setData(value)
    }
}

/** The grid's rows, for their spans. */
class GridSpanLookup(private val sheet: EditionGenericBottomSheet) : SpanLayoutConfigGridLayoutManager.SpanLayoutConfigProvider {
    override fun getItemAtPosition(position: Int): Any? = sheet.adapter.getItem(position)
}

/** A row's own spacing, where it brings one. */
class DefaultSpacingProvider(private val sheet: EditionGenericBottomSheet) : MenuSpacingDecoration.SpacingProvider {
    override fun getSpacingConfiguration(position: Int, view: View, parent: RecyclerView): SpacingConfiguration? =
        (sheet.adapter.getItem(position) as? SpacingConfigurationHolder)?.spacingConfiguration
}
