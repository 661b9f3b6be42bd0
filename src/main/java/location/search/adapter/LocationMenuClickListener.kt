/*
 * Opens a popup menu with edit and delete actions for one location row. Edit reports the row's
 * data to the adapter's listener at once. Delete first shows a yes/no dialog and reports only on
 * yes. The data is read from the view model when an action runs, not when this listener is built.
 * So a recycled holder acts on whatever item it holds at that moment.
 */
package location.search.adapter

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.view.GravityCompat
import com.library.zomato.ordering.R
import com.library.zomato.ordering.databinding.LocationItemLocationBinding
import app.location.search.seemore.LocationViewModel
import app.ui.dialog.ZCustomDialog
import lib.common.utils.helpers.ResourceUtils

class LocationMenuClickListener(
    val mAdapter: LocationSearchAdapter,
    val binding: LocationItemLocationBinding,
    val viewModel: LocationViewModel,
    val parent: ViewGroup,
    val isAddress: Boolean
) : View.OnClickListener {
    override fun onClick(v: android.view.View) {
        val popupMenu = PopupMenu(binding.root.context, v, GravityCompat.END)
        popupMenu.inflate(R.menu.account_page_address_options)
        popupMenu.setOnMenuItemClickListener(object: PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem?): Boolean {
                val itemId = item!!.itemId
                if (itemId == R.id.action_edit) {
                    // Nothing is reported when the view model holds no data.
                    val data = viewModel.data
                    if (data != null) {
                        mAdapter.listener?.onEditLocationClicked(data)
                    }
                } else if (itemId == R.id.action_delete) {
                    ZCustomDialog.Builder(parent.context).apply {
                        message =
                            ResourceUtils.getString(if (isAddress) R.string.address_delete_ask else R.string.location_delete_ask)
                        positiveButtonText = ResourceUtils.getString(R.string.yes)
                        negativeButtonText = ResourceUtils.getString(R.string.no)
                        actionListener = (object :
                            ZCustomDialog.CustomDialogActionListener {
                            override fun onPositiveClick(zCustomDialog: ZCustomDialog) {
                                zCustomDialog.dismiss()
                                // Read again on confirmation because the row may be rebound while
                                // the dialog is open.
                                val itemData = viewModel.data
                                if (itemData != null) {
                                    mAdapter.listener?.onDeleteLocationClicked(itemData)
                                }
                            }

                            override fun onNegativeClick(zCustomDialog: ZCustomDialog) {
                                // No is a cancel rather than a dismiss; setCancelable(true) below
                                // also lets the user close the dialog without choosing.
                                zCustomDialog.cancel()
                            }
                        })
                    }.show().setCancelable(true)
                }
                // Returning false reports the click as not consumed for both actions.
                return false
            }
        })
        popupMenu.show()
    }
}
