/*
 * Provides one shared Holder object through the INSTANCE field.
 */
package app.core;

public final class Holder {
    public static final Holder INSTANCE = new Holder();
}
