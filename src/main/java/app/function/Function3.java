package app.function;

import app.core.FunctionType;

/**
 * Three-parameter function type; declares no invoke method of its own.
 */
public interface Function3<P1, P2, P3, R> extends FunctionType<R> {
}
