package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** Hands each value a LiveData delivers to its callback. */
public final class LiveDataObserver implements Observer<Object> {
    public final Function1<Object, ?> callback;

    public LiveDataObserver(Function1<Object, ?> callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void onChanged(Object value) {
        callback.invoke(value);
    }
}
