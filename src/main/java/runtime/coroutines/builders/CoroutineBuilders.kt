package runtime.coroutines.builders

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Starts tasks from Java. */
object CoroutineBuilders {
    /** Launches the block in the scope on the given context (null: the scope's own; start null: at once); mask and marker unused. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun launchTask(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
                   block: Function2<CoroutineScope, Continuation<Unit>, Any?>, mask: Int, marker: Any?): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block as suspend CoroutineScope.() -> Unit)
}
