/*
 * Writes one value into a context of the implementor's chosen type; writing may fail with
 * IOException.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoder<TValue, TContext> {
  void encode(TValue value, TContext context) throws IOException;
}
