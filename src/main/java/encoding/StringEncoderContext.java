/*
 * Takes strings and booleans in turn. Each add returns a context, so calls can be chained.
 */
package encoding;

import java.io.IOException;

public interface StringEncoderContext {
  StringEncoderContext add(String value) throws IOException;
  StringEncoderContext addBoolean(boolean value) throws IOException;
}
