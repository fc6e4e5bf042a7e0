/*
 * Adds no behaviour of its own and only passes the target up.
 */
package app.permission;

public abstract class TypedPermissionRequester<T> extends PermissionRequester<T> {
    public TypedPermissionRequester(T t) {
        super(t);
    }
}
