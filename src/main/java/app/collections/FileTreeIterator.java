package app.collections;

import java.io.File;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.State;
import p9.FileTreeWalk;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lazily computes one element at a time. The Failed state guards against reuse after a walk step
 * throws.
 */
public abstract class FileTreeIterator<T> implements Iterator<T> {

    /**
     * Current iterator state. One of [State] values.
     */
    public State state = State.NotReady;

    /**
     * The next value to be returned by [next] function, or `null` if [hasNext] wasn't called yet. When this value
     * is to report the end of iteration, this value is undefined and shouldn't be considered.
     */
    public T nextValue;

    /**
     * Calculates next value and saves it in [nextValue] if any. Returns `true` if the next value was found.
     */
    @Override
    public boolean hasNext() {
        State current = state;

        // Failed is stored before stepping and replaced only when the step completes, so an
        // exception mid-walk makes every later call throw here.
        if (!(current != State.Failed)) throw new IllegalArgumentException("Failed requirement.".toString());

        // A cached result is reused without stepping: ordinal 0 returns true and ordinal 2 returns
        // false.
        int result = current.ordinal();
        if (result == 0) {
            return true;
        }
        if (result == 2) {
            return false;
        }

        state = State.Failed;
        // The only subclass is the file tree walk iterator, whose next step is computed here.
        FileTreeWalk.FileTreeWalkIterator iterator = (FileTreeWalk.FileTreeWalkIterator) this;
        File file;
        while (true) {
            FileTreeWalk.WalkState top = iterator.stack.peek();
            // An empty stack means every directory state has been exhausted, which ends the walk.
            if (top == null) {
                file = null;
                break;
            }
            file = top.step();
            // An exhausted state is popped and the loop resumes with its parent.
            if (file == null) {
                iterator.stack.pop();
                continue;
            }
            // Roots, plain files and directories found once the stack is maxDepth deep are
            // returned as they are. Any other directory is descended into.
            if (Intrinsics.areEqual(file, top.root) || !file.isDirectory() || iterator.stack.size() >= iterator.this$0.maxDepth) {
                break;
            }
            iterator.stack.push(iterator.directoryState(file));
        }
        if (file != null) {
            iterator.nextValue = file;
            iterator.state = State.Ready;
        } else {
            iterator.state = State.Done;
        }
        // Reads the field through this, which is the same object as iterator.
        return state == State.Ready;
    }

    /**
     * Returns the next value or throws [NoSuchElementException] if there are no more elements.
     * @throws NoSuchElementException
     */
    @Override
    public T next() {

        if (!this.hasNext())
            throw new NoSuchElementException();
        else
            state = State.NotReady;
            // next resets state to NotReady, so the following hasNext takes a fresh step.
            return this.nextValue;
    }

    /**
     * Method is not supported by this iterator.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
