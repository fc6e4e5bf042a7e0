/*
 * Function type with four argument type parameters; it declares no invoke method.
 */
package app.function;

import kotlin.Function;

public interface Function4<P1, P2, P3, P4, R> extends Function<R> {
}
