package app.ordering.library.core.webview

import android.view.View
import androidx.fragment.app.Fragment
import com.library.zomato.ordering.R

/** Posted once a page shows: the page takes the focus, so that its fields get key input. */
class DefaultPaymentHandler(private val fragment: Fragment) : Runnable {
    override fun run() {
        fragment.view?.findViewById<View>(R.id.zomato_web_view)?.requestFocus()
    }
}
