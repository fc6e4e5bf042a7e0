/*
 * Holds small helpers plus one OpenCV bridge. A suspending lambda with receiver becomes a
 * continuation whose label state machine runs the block on the first resume and returns the
 * resumed value on the second. List builders hand back empty or singleton lists for zero or one
 * element, and Mat native addresses are packed into an int matrix. The suppression lets the file
 * reach internal coroutine classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import org.opencv.core.CvType as CvTypes

import java.util.Collections

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

import org.opencv.core.Mat

public fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    (this as? BaseContinuationImpl)?.let { return it.create(receiver, completion) }
    val context = completion.context
    // An empty context has no interceptor, so the restricted continuation is enough
    if (context === EmptyCoroutineContext) {
        return object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
            private var label = 0

            override fun invokeSuspend(result: Result<Any?>): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        // A failure passed to the first resume is rethrown here, so the block
                        // never runs.
                        result.throwOnFailure()
                        (this@createCoroutineUnintercepted as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                    }
                    // Label 1 is reached when the block suspended; a third resume hits the error
                    // branch.
                    1 -> {
                        label = 2
                        result.throwOnFailure()
                        result.getOrNull() // this is the result if the block had suspended
                    }
                    else -> error("This coroutine had already completed")
                }
        }
    }

    // With a non-empty context, ContinuationImpl keeps the context so intercepted() can wrap it
    // with its dispatcher.
    return object : ContinuationImpl(completion as Continuation<Any?>, context) {
        private var label = 0

        override fun invokeSuspend(result: Result<Any?>): Any? =
            when (label) {
                0 -> {
                    label = 1
                    result.throwOnFailure()
                    (this@createCoroutineUnintercepted as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                }
                1 -> {
                    label = 2
                    result.throwOnFailure()
                    result.getOrNull()
                }
                else -> error("This coroutine had already completed")
            }
    }
}

/**
 * Continuations that are not ContinuationImpl, or whose interception yields null, are returned
 * unchanged.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this

public fun <T> listOf(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else emptyList()
public fun <T> List<T>.optimizeReadOnlyList(): List<T> = when (size) {
    0 -> emptyList()
    1 -> singletonList(this[0])
    else -> this
}

// The offset keeps the truncating cast rounding to nearest for values down to -16384
inline public fun Float.roundToInt(): Int = (this + 16384.5).toInt() - 16384

public fun checkRadix(radix: Int): Int {
    if (radix !in 2..36) {
        throw IllegalArgumentException("radix ${radix} was not in valid range ${2..36}")
    }
    return radix
}

fun Char.equalsIgnoreChar(other: Char, ignoreCase: Boolean): Boolean {
    if (this == other) return true
    if (!ignoreCase) return false

    // Upper case is compared first, then the lower case of those results, which catches characters
    // whose case mappings differ one way.
    val thisUpper = Character.toUpperCase(this)
    val otherUpper = Character.toUpperCase(other)

    return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper)
}

public fun <T> singletonList(element: T): List<T> = Collections.singletonList(element)
// The offset keeps the truncating cast rounding half up for values down to -16384
fun Float.roundToIntHalfUp(): Int = (this + 16384.5).toInt() - 16384
public fun min(a: Float, b: Float): Float = if (a > b) b else a
public fun max(a: Float, b: Float): Float = if (a < b) b else a
public fun throwIndexOverflow(): Nothing {
    throw ArithmeticException("Index overflow has happened.")
}

fun listOf(mats : List<Mat>?) : Mat {
    // A null or empty list yields an empty Mat; otherwise three Mats give a 3×1 two-channel matrix
    // filled from six ints.
    val count = mats?.size ?: 0
    return if (count > 0) {
        val res = Mat(count, 1, CvTypes.CV_32SC2)
        // Each native address is stored as its high and low 32 bits
        val addresses = IntArray(count * 2)
        for (i in 0 until count) {
            val address = mats!![i].nativeObj
            addresses[i * 2] = (address shr 32).toInt()
            addresses[i * 2 + 1] = (address and -1L).toInt()
        }

        res.put(0, 0, addresses)

        res
    } else Mat()
}
