/*
 * Runs a subclass's doWork with the given Resettable wrapped in a ResetGuard bound to the current
 * coroutine context, and releases that guard afterward even when doWork throws.
 */
package unnamed

abstract class SuspendTaskRunner : SuspendTask {

    final override suspend fun run(resettable: Resettable) {
        val coroutineContext = kotlin.coroutines.coroutineContext
        val pushResettable = ResetGuard(resettable, coroutineContext)

        try {
            doWork(pushResettable)
        } finally {
            // 无论 doWork 是否抛出异常都要释放
            pushResettable.releaseIntercepted()
        }
    }

    abstract suspend fun doWork(resettable: Resettable)

}
