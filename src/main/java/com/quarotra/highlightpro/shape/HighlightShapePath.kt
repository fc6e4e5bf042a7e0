/*
 * Supplies a new empty android Path each time it is invoked.
 */
package com.quarotra.highlightpro.shape

import android.graphics.Path

internal object HighlightShapePath: () -> Path {
    override fun invoke(): Path {
        return Path()
    }
}
