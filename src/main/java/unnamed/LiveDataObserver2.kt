package unnamed

/** A LiveData observer that hands each value to the function. */
class LiveDataObserver2(private val function: (Any?) -> Unit, kind: Int = 0) : androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)
}
