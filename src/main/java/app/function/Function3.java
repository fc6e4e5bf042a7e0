/*
 * Function type with three argument type parameters; it declares no invoke method.
 */
package app.function;

import kotlin.Function;

public interface Function3<P1, P2, P3, R> extends Function<R> {
}
