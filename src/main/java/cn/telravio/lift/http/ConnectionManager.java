package cn.telravio.lift.http;

import java.util.ArrayList;

/**
 * Runs the queued requests (HttpConnectionUtils) on their own threads, at most
 * MAX_CONNECTIONS at a time; each one reports didComplete when it ends.
 */
public class ConnectionManager {

    public static final int MAX_CONNECTIONS = 5;

    private static ConnectionManager instance;

    private ArrayList<Runnable> active = new ArrayList<Runnable>();
    private ArrayList<Runnable> queue = new ArrayList<Runnable>();

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public synchronized void push(Runnable runnable) {
        queue.add(runnable);
        // At the limit the runnable waits in the queue; the next didComplete starts it.
        if (active.size() < MAX_CONNECTIONS) {
            startNext();
        }
    }

    /**
     * Each started runnable must report exactly once, or its slot stays taken.
     */
    public synchronized void didComplete(Runnable runnable) {
        active.remove(runnable);
        startNext();
    }

    private void startNext() {
        if (!queue.isEmpty()) {
            // The oldest queued request starts first.
            Runnable next = queue.remove(0);
            active.add(next);
            new Thread(next).start();
        }
    }
}
