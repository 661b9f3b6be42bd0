package f9.v.b

import android.view.View

/** A view holder's child view, looked up by id on first use. */
fun <T : View> lazyView(view: View, id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { view.findViewById<T>(id) }
