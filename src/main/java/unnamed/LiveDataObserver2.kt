package unnamed

/** The same observer, under the name some screens give it. */
typealias LiveDataObserver2 = LiveDataObserver
