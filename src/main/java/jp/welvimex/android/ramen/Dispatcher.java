/*
 * A worker thread takes requests from a shared blocking queue until quit is called. It skips
 * cancelled requests and passes any throwable from the subclass's execute to that request's
 * onError.
 */
package jp.welvimex.android.ramen;

import android.os.Process;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;

public abstract class Dispatcher<T extends Request> extends Thread {

    private final BlockingQueue<T> mQueue;
    private final int mPriority;
    private volatile boolean mQuit = false;

    public Dispatcher(@NonNull BlockingQueue<T> queue, int priority) {
        setName("ramen");
        mQueue = queue;
        mPriority = priority;
    }

    public void quit() {
        // The flag is volatile and set before the interrupt, so a thread woken from take() sees it
        // and leaves the loop.
        mQuit = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(mPriority);

        while (!mQuit) {
            T request;
            try {
                request = mQueue.take();
            } catch (InterruptedException e) {
                // An interrupt lands here and loops back to re-check mQuit. A request already
                // inside execute finishes first.
                continue;
            }

            try {
                if (request.isCancelled()) {
                    continue;
                }
                execute(request);
            } catch (Throwable e) {
                request.onError(e);
            }
        }
    }

    public abstract void execute(@NonNull T request) throws Throwable;
}
