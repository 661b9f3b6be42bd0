package app.consumer.main.upload

import android.content.Context
import com.application.zomato.app.ZomatoApp

/** The app's context, as the upload reads its texts from it. */
object LocationAddressActions {
    @JvmField
    val userTriggeredItemPositions: Context = ZomatoApp.getInstance()
}
