package base.app.main.pro.activation.code.task

import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/** A membership purchase's call, run once; cancelling it stops the call. */
class PurchaseTask(call: Callable<Any?>) : FutureTask<Any?>(call)
