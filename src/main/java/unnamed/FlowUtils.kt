package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies a custom transformation to each value of a [Flow]. When a new value arrives while
 * the transformation of the previous value is still running, that transformation is cancelled.
 *
 * @param T The type of elements emitted by the original flow.
 * @param R The type of elements emitted by the transformed flow.
 * @param transform A suspend lambda function that transforms each value of type [T] into a value of type [R].
 * @return A new [Flow] emitting elements of type [R].
 */
fun <T, R> Flow<T>.transformFlow(transform: suspend (T) -> R): Flow<R> = this.transformWithChannel { value ->
    emit(transform(value))
}

/**
 * Runs [transform] for each value of a [Flow]. When a new value arrives while the run for the
 * previous value is still active, that run is cancelled and awaited before the new one starts.
 *
 * @param T The type of elements emitted by the original flow.
 * @param R The type of elements emitted by the transformed flow.
 * @param transform A suspend lambda function that takes a value of type [T] and emits values of type [R].
 *                  The lambda can call [FlowCollector.emit] several times or not call it at all.
 * @return A new [Flow] emitting elements of type [R].
 */
fun <T, R> Flow<T>.transformWithChannel(transform: suspend FlowCollector<R>.(value: T) -> Unit):
    Flow<R> = ChannelFlowTransform(transform, this)

/**
 * Reads this system property, with 16 as the default and 1 to Int.MAX_VALUE as the allowed range.
 * Callers can tune the default concurrency without code changes.
 */
val DEFAULT_CONCURRENCY: Int = systemProp(
    "kotlinx.coroutines.flow.defaultConcurrency",
    16,
    1,
    Int.MAX_VALUE,
)
