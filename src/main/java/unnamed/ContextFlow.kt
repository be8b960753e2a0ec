/*
 * Forwards each emitted value to the wrapped collector through withContextUndispatched in the
 * given context, computing the thread-context value and forwarding lambda once per instance.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class ContextFlow<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {
    private val threadContext = context.threadContextElement()

    private val collectBlock: suspend (T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) = withContextUndispatched(context, value, threadContext, collectBlock)
}
