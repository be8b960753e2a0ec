/*
 * Turns each upstream value into zero or more downstream values by running a transformer, where a
 * new upstream value cancels the transformer still running for the previous one. collectTo
 * collects the upstream flow into a TransformEmitter, which cancels and joins the previous job,
 * then launches the next one. Values the transformer emits are sent into the producer channel that
 * ChannelFlow reads from.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

// Runs `transformer` for every upstream value, cancelling the run for the previous value first.
@OptIn(InternalCoroutinesApi::class)
class ChannelFlowTransform<T, V>(
    private val transformer: suspend FlowCollector<V>.(T) -> Unit,
    private val flow: Flow<T>,
    context: CoroutineContext = kotlin.coroutines.EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: kotlinx.coroutines.channels.BufferOverflow = kotlinx.coroutines.channels.BufferOverflow.SUSPEND
) : ChannelFlow<V>(context, capacity, onBufferOverflow) {

    /**
     * coroutineScope makes the launched transformations its children, so this does not return
     * until the last one finishes, and a failing transformation cancels the whole collection.
     */
    override suspend fun collectTo(scope: ProducerScope<V>) = coroutineScope {
        var job: Job? = null
        flow.collect(TransformEmitter(this, job, FlowCollector<V> { value -> scope.send(value) }))
    }

    /**
     * ChannelFlow calls this when operators such as buffer or flowOn are fused onto this flow; it
     * keeps the same transformer and upstream with the new channel settings.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: kotlinx.coroutines.channels.BufferOverflow
    ): ChannelFlow<V> = ChannelFlowTransform(transformer, flow, context, capacity, onBufferOverflow)

    private inner class TransformEmitter(
        private val coroutineScope: CoroutineScope,
        private var currentJob: Job?,
        private val collector: FlowCollector<V>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // Cancel the previous transformation and wait for it to finish
            currentJob?.let { existingJob ->
                existingJob.cancel(CancellationException())
                // Joining before launching keeps at most one transformation active, so a cancelled
                // run cannot send values after the next run has started.
                existingJob.join()
            }
            // UNDISPATCHED runs the transformer at once in the emitting coroutine up to its first
            // suspension, with no extra dispatch.
            currentJob = coroutineScope.launch(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED) {
                collector.transformer(value)
            }
        }
    }
}
