package image.pool;

import buffers.BufferConsumer;
import orientation.Angles;
import size.Size;

import java.util.concurrent.LinkedBlockingQueue;

public class ByteArrayPool extends ObjectPool<byte[]> {
    public final int mode;
    public ByteArrayRecycler owner;
    public LinkedBlockingQueue<byte[]> queue;

    public ByteArrayPool(int size, ByteArrayRecycler owner) {
        super(size, byte[].class);
        this.owner = owner;
        mode = 0;
    }

    public interface ByteArrayRecycler {}

    /**
     * Hands a released array of the pool's object size back to the owner, or to the queue in queue mode.
     * The owner is used as a BufferConsumer.
     */
    @Override
    public void releaseTo(Object o, boolean eject) {
        byte[] bytes=(byte[])o;
        // Arrays of another length are dropped, and nothing is handed on unless eject is true.
        if (eject && bytes.length==objectSize) {
            // The owner must implement BufferConsumer, or this cast throws ClassCastException.
            if (mode==0)((BufferConsumer) owner).onBufferAvailable(bytes); else queue.offer(bytes); }
    }

    /**
     * Creates count new arrays of the object size and hands them to the owner or the queue.
     */
    @Override
    public void populate(int byteSize, Size type, Angles angles) {
        // The base populate runs first; objectSize and count are read only after it.
        super.populate(byteSize,type,angles);
        int size = objectSize;
        for (int i=0;i<count;i++) {
            // Each array is newly allocated at the pool's object size.
            if (mode==0)((BufferConsumer) owner).onBufferAvailable(new byte[size]); else queue.offer(new byte[size]); }
    }

    @Override
    public void clearPool() {
        super.clearPool();
        if (mode==1)queue.clear();
    }
}
