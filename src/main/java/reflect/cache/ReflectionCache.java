/*
 * Groups up to three reflected Method objects in a MethodSet, with a shared all-null DEFAULT set
 * and a mutable static slot.
 */
package reflect.cache;

import java.lang.reflect.Method;

public final class ReflectionCache {
  public static final MethodSet DEFAULT = new MethodSet(null, null, null);

  public static final class MethodSet {
    public final Method first;
    public final Method second;
    public final Method third;

    public MethodSet(Method first, Method second, Method third) {
      this.first = first;
      this.second = second;
      this.third = third;
    }
  }

  /**
   * Starts null until something assigns it; it is a plain static field, not volatile.
   */
  public static MethodSet cached;
}
