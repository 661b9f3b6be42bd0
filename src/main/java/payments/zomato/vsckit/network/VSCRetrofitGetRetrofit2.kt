/*
 * Exposes RetrofitHolder.retrofit as a mutable property reference. get and set ignore the receiver
 * and use that shared property directly, and owner, name and signature describe it to reflection.
 */
package payments.zomato.vsckit.network

import app.vsc.network.RetrofitHolder
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import retrofit2.Retrofit

class VSCRetrofitGetRetrofit2(receiver: RetrofitHolder) : MutablePropertyReference0(receiver) {
    override fun get(): Any? = RetrofitHolder.retrofit

    override fun set(value: Any?) {
        // Any value that is not a Retrofit, null included, makes this cast throw.
        RetrofitHolder.retrofit = value as Retrofit
    }

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(RetrofitHolder::class.java)

    override fun getName(): String = "retrofit"

    override fun getSignature(): String = "getRetrofit()Lretrofit2/Retrofit;"
}
