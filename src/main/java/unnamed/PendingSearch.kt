package unnamed

/** A lock or unlock request waiting for the tools tab: the file path and the password. */
object PendingSearch {
    var value: Pair<String, String>? = null
}
