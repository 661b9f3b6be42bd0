package f9.v.b

import android.view.View

/** Sends a payment-flow tracking event with up to four values (the same as p.p1). */
fun p1(eventName: String, var1: String? = null, var2: String? = null, var3: String? = null, var4: String? = null) =
    p.p1(eventName, var1, var2, var3, var4)

/** A view holder's child view, looked up by id on first use. */
fun <T : View> m(view: View, id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { view.findViewById<T>(id) }
