/*
 * Declares a single copy method that returns a Copyable; implementors decide what a copy is.
 */
package reflect.cache;

public interface Copyable {
  Copyable copy();
}
