/*
 * Abstract base that holds a public target and declares how permissions are requested through it.
 */
package app.permission;

public abstract class PermissionRequester<T> {
    public T target;

    public PermissionRequester(T target) {
        this.target = target;
    }

    public abstract void request(int i, String... strArr);
}
