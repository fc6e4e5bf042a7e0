/*
 * Function type taking no arguments and returning a value of type R.
 */
package app.function;

import kotlin.Function;

public interface Function0<R> extends Function<R> {

    R invoke();
}
