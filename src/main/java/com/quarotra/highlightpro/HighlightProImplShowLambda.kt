/*
 * Wraps a call to owner.b() as a function value taking no arguments.
 */
package com.quarotra.highlightpro

internal class HighlightProImplShowLambda(private val owner: a) : () -> Unit {

    override fun invoke() {
        owner.b()
    }
}
