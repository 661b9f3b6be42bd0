package async.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers tasks run on. */
object TaskDispatchers {
    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO
}
