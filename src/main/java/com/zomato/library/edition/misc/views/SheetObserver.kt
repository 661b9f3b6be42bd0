package com.zomato.library.edition.misc.views

import android.widget.Toast
import androidx.lifecycle.Observer
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse

enum class SheetObservationType { SUCCESS, REDIRECT }

class SheetObserverData(val type: SheetObservationType, val sheet: EditionGenericBottomSheet)

/**
 * The outcome of the sheet's post: a success shows the server's message and closes the sheet; a
 * redirect (the reply names a next step) closes it for that step.
 */
class SheetObserver(private val data: SheetObserverData) : Observer<EditionGenericFormPostResponse?> {
    override fun onChanged(value: EditionGenericFormPostResponse?) {
        value ?: return
        if (data.type == SheetObservationType.SUCCESS) {
            value.message?.takeIf { it.isNotBlank() }?.let {
                Toast.makeText(data.sheet.activity, it, Toast.LENGTH_SHORT).show()
            }
        }
        data.sheet.dismissAllowingStateLoss()
    }
}
