/*
 * A FutureTask wraps the Worker, whose call runs work with the params stored on it. When the
 * future completes, done reads the result and posts finish to the main looper. status starts at
 * PENDING, and the base finish sets it to FINISHED, so subclasses that override finish need to
 * call super.
 */
package app.palm.device;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * A one-shot task: work(params) runs on an executor off the main thread, finish(result) on the
 * main thread.
 */
public abstract class DeviceTask<P, G, R> {

    public enum Status {PENDING, RUNNING, FINISHED}

    public static final Executor defaultExecutor = Executors.newCachedThreadPool();

    public volatile Status status = Status.PENDING;
    public final Worker worker = new Worker();
    public final FutureTask<R> future = new FutureTask<R>(worker) {
        @Override
        protected void done() {
            R result = null;
            try {
                // done runs only after completion, so get does not block here; an exception from
                // work leaves the result null, and finish still runs.
                result = get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final R value = result;
            // A new Handler on the main looper moves finish onto the UI thread, whichever pool
            // thread ran the work.
            new Handler(Looper.getMainLooper()).post(() -> finish(value));
        }
    };

    public abstract R work(P[] params);

    public void finish(R result) {
        status = Status.FINISHED;
    }

    public class Worker implements Callable<R> {
        /**
         * work receives these params, so they must be set before the future runs.
         */
        public P[] params;

        @Override
        public R call() {
            return work(params);
        }
    }
}
