/*
 * Creates and cancels coroutine jobs, routes coroutine exceptions to a context's handler with a
 * fallback, sizes hash maps, and runs a coroutine block in place against a scope coroutine. The
 * file-level Suppress lets this code reach internal kotlinx.coroutines members such as
 * makeCompletingOnce and COMPLETING_WAITING_CHILDREN. The functions share no state; each acts only
 * on the context, job or completion it is given.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.handleUncaughtCoroutineException as handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

fun createJob(parent: Job? = null): CompletableJob {
    return Job(parent)
}
/**
 * Does nothing when the context holds no Job; a null cause leaves the choice of default
 * cancellation exception to the job.
 */
fun cancelJob(context: CoroutineContext, cause: CancellationException? = null) {
    context[Job]?.cancel(cause)
}
@kotlinx.coroutines.InternalCoroutinesApi
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // The try covers only the context's own handler, so a handler that throws still gets its
    // failure reported through the fallback below.
    try {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch ( t: Throwable) {
        // If the handler rethrew the same exception, it is passed on unwrapped; otherwise it is
        // wrapped with the original added as suppressed, so neither is lost.
        val e = if (t === exception) exception else {
            RuntimeException("Exception while trying to handle coroutine exception", t).apply {
                addSuppressed(exception)
            }
        }
        handleCoroutineExceptionImpl(context, e)
        return
    }
    // Reached only when the context has no CoroutineExceptionHandler.
    handleCoroutineExceptionImpl(context, exception)
}

// Initial hash map capacity that holds the given number of entries without resizing.
fun nextCapacity(capacity: Int): Int =
    if (capacity < 0) capacity
    else if (capacity < 3) capacity + 1
    else if (capacity < 1 shl 30) (capacity / 0.75F + 1.0F).toInt()
    else Int.MAX_VALUE

// Runs the block in place and returns its result, or COROUTINE_SUSPENDED when it has to wait.
@kotlinx.coroutines.InternalCoroutinesApi
internal inline fun <T, R> runUndispatched(completion: ScopeCoroutine<T>, receiver: R, block: Function2<R, Continuation<T>, Any?>): Any? {
    // A throw from the block becomes an exceptional completion state instead of escaping here, so
    // it goes through the same completion path as a normal result.
    val result = try {
        block(receiver, completion)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result !== COROUTINE_SUSPENDED) {
        val state = completion.makeCompletingOnce(result)
        // While children are still running, the final state is not known yet, so the caller gets
        // COROUTINE_SUSPENDED even though the block itself returned.
        if (state !== COMPLETING_WAITING_CHILDREN) {
            // An exceptional final state is rethrown to the caller; any other state is unwrapped
            // to the plain result value.
            if (state is CompletedExceptionally) throw state.cause
            return state.unboxState()
        }
    }
    return COROUTINE_SUSPENDED
}
