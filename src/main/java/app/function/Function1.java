package app.function;

import app.core.FunctionType;

/**
 * One-argument function type mapping a P1 to an R result.
 */
public interface Function1<P1, R> extends FunctionType<R> {

    R invoke(P1 p1);
}
