package engine;

/**
 * Runs on the task distributor and queues one load on the engine's task executor.
 */
public final class TaskSubmitter implements Runnable {
    private final ImageLoaderEngine engine;
    private final Runnable task;

    public TaskSubmitter(ImageLoaderEngine engine, Runnable task) {
        this.engine = engine;
        this.task = task;
    }

    @Override
    public void run() {
        engine.initExecutors();
        engine.taskExecutor.execute(task);
    }
}
