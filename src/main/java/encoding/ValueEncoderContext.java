/*
 * Takes values, each tagged with a FieldDescriptor, through int, long and Object overloads; each
 * returns a context for chaining.
 */
package encoding;

import java.io.IOException;

public interface ValueEncoderContext {
  ValueEncoderContext add(FieldDescriptor field, int value) throws IOException;

  ValueEncoderContext add(FieldDescriptor field, long value) throws IOException;

  ValueEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
