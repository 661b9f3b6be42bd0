package lib.ui.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Fragment transactions as the screens run them. */
object FragmentUtils {
    /** Adds the fragment into the container under the tag, unless the state is already saved. */
    @JvmStatic
    fun addFragment(fragment: Fragment, containerId: Int, fragmentManager: FragmentManager, tag: String) {
        if (fragmentManager.isStateSaved) return
        fragmentManager.beginTransaction().add(containerId, fragment, tag).commit()
    }

    /** The activity's fragment under the tag, if any. */
    @JvmStatic
    fun findFragmentByTag(activity: FragmentActivity, tag: String): Fragment? = activity.supportFragmentManager.findFragmentByTag(tag)

    /** The activity's fragment under the tag, if any (findFragmentByTag). */
    @JvmStatic
    fun findFragment(activity: FragmentActivity, tag: String): Fragment? = findFragmentByTag(activity, tag)
}
