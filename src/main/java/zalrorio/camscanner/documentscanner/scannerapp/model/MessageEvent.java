/*
 * Generic mutable pair of a String key and a value of type T; neither is checked for null, and
 * both can be replaced after construction.
 */
package zalrorio.camscanner.documentscanner.scannerapp.model;

public final class MessageEvent<T> {
    private String key;
    private T value;

    public MessageEvent(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final T getValue() {
        return this.value;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setValue(T value) {
        this.value = value;
    }
}
