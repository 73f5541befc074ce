package dbutil;

/**
 * Stand-in for Firestore's worker queue: runs each task at once, in order, under its lock.
 */
public final class AsyncQueue {
    public final Object lock = new Object();

    public void enqueue(Runnable task) {
        synchronized (lock) {
            // Runs on the caller's thread, unlike Firestore's worker thread.
            task.run();
        }
    }
}
