/*
 * A FragmentActivity base that restores kit state in onCreate after super and saves it before
 * super in onSaveInstanceState. Unlike BaseActivity, it has no overridable hooks.
 */
package payments.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import f9.v.b.p

abstract class BaseFragment2 : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        p.restoreKitState(savedInstanceState, applicationContext)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        p.saveKitState(outState)
        super.onSaveInstanceState(outState)
    }
}
