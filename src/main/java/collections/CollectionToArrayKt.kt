package collections

@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

/**
 * Copies into a new array even when the size changes during iteration: extra elements grow the
 * array and fewer elements trim it. An empty result is always the shared EMPTY_ARRAY.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EMPTY_ARRAY
    val iterator = collection.iterator()
    // A non-zero size with an iterator that is already exhausted also yields the shared empty
    // array.
    if (!iterator.hasNext()) return EMPTY_ARRAY
    var result = arrayOfNulls<Any?>(size)
    var index = 0
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by roughly half of the current size
            var newSize = (index * 3 + 1).ushr(1)
            // Check for integer overflow on `newSize`
            if (newSize <= index) {
                // If index * 3 + 1 overflows, newSize wraps and is capped at Int.MAX_VALUE - 2.
                // Without overflow, index 10 grows to (31 ushr 1) = 15.
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // The iterator ended before the reported size, so the array is trimmed to the elements
            // actually read.
            return result.copyOf(index)
        }
    }
}

/*
Destination array is returned if it has enough capacity for the contents of this collection
 */
@Suppress("UNCHECKED_CAST")
fun copyToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    // Follows the Collection.toArray(T[]) contract: the caller's array is filled and returned when
    // it is large enough.
    val size = collection.size
    var index = 0
    if (size == 0) {
        // An empty result writes null at index 0 so callers can find the end of the data.
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    // A new array is built by reflection from the caller's component type, so the returned array
    // keeps that runtime type.
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result
            // Grow by roughly half of the current size
            var newSize = (index * 3 + 1).ushr(1)
            // Check for integer overflow on `newSize`
            if (newSize <= index) {
                if (index >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            // index is below result.size here, so writing null after the last element stays in
            // bounds.
            if (result === array) {
                // Mark the end of the copied elements in the caller's array
                array[index] = null
                return array
            }
            // Only an allocated array is trimmed. The caller's array is returned at full length.
            return result.copyOf(index)
        }
    }
}
