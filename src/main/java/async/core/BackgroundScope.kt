package async.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The app-wide scope of work that outlives a screen, off the main thread. */
object BackgroundScope : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.IO
}
