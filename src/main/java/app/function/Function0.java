package app.function;

import app.core.FunctionType;

/**
 * Zero-argument function type whose invoke returns a value of type R.
 */
public interface Function0<R> extends FunctionType<R> {

    R invoke();
}
