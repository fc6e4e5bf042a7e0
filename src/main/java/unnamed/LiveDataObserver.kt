package unnamed

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to the function. */
class LiveDataObserver(private val function: (Any?) -> Unit, kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}

/** The eraser screen's name for the same observer. */
typealias LiveDataObserver2 = LiveDataObserver
