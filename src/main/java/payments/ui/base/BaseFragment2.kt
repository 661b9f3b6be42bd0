package payments.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import f9.v.b.p

/**
 * An activity, not a fragment: repeats BaseActivity's bundle handling without the toolbar layout.
 */
abstract class BaseFragment2 : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        p.H0(savedInstanceState, applicationContext)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        p.L0(outState)
        super.onSaveInstanceState(outState)
    }
}
