/*
 * Requester whose request always throws IllegalStateException and never asks for any permission,
 * whatever its arguments.
 */
package app.permission;

public class LegacyPermissionRequester<T> extends PermissionRequester<T> {
    public LegacyPermissionRequester(T t) {
        super(t);
    }

    @Override
    public void request(int i, String... strArr) {
        throw new IllegalStateException("Should never be requesting permissions on API < 23!");
    }
}
