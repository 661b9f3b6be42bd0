package app.ui.action.listener

import com.zomato.ui.lib.data.action.APICallMultiActionResponse

/** Hears how a multi-action call ended. */
interface ApiCallMultiActionListener {
    fun onSuccess(response: APICallMultiActionResponse)

    fun onFailure()
}
