package engine;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the loader's tasks: taskDistributor hands each new load to taskExecutor (three workers,
 * in the configured order); cachedImageExecutor processes bitmaps found in memory. Also keeps,
 * per view id, the cache key of the image last asked for, and one lock per uri so that one image
 * is not decoded twice at once.
 */
public final class ImageLoaderEngine {
    public final ImageLoaderConfiguration configuration;
    public final Map<Integer, String> cacheKeysForImageAwares = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<>();
    public final Executor taskDistributor = Executors.newCachedThreadPool(this::worker);
    public ExecutorService taskExecutor;
    public ExecutorService cachedImageExecutor;

    public ImageLoaderEngine(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public synchronized void initExecutors() {
        if (taskExecutor == null || taskExecutor.isShutdown()) {
            boolean lifo = configuration.tasksProcessingType == QueueProcessingType.LIFO;
            taskExecutor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
                    lifo ? new LIFOLinkedBlockingDeque<Runnable>() : new LinkedBlockingQueue<Runnable>(), this::worker);
        }
        if (cachedImageExecutor == null || cachedImageExecutor.isShutdown()) {
            cachedImageExecutor = Executors.newFixedThreadPool(3, this::worker);
        }
    }

    public ReentrantLock getLockForUri(String uri) {
        synchronized (uriLocks) {
            ReentrantLock lock = uriLocks.get(uri);
            if (lock == null) {
                lock = new ReentrantLock();
                uriLocks.put(uri, lock);
            }
            return lock;
        }
    }

    private Thread worker(Runnable runnable) {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        thread.setPriority(configuration.threadPriority);
        return thread;
    }
}
