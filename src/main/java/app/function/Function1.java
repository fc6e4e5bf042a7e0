/*
 * Function type taking one argument of type P1 and returning R.
 */
package app.function;

import kotlin.Function;

public interface Function1<P1, R> extends Function<R> {

    R invoke(P1 p1);
}
