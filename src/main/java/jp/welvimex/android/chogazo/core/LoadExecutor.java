/*
 * Runs load requests on four dispatcher threads that are started in the constructor and share one
 * unbounded queue; execute only enqueues. A LoadRequest subclass does its work in load on a
 * dispatcher thread and reports through accept. accept posts the callback to the given Handler, or
 * calls it directly on the calling thread when no Handler is given, and drops the result if the
 * request has been cancelled. onError reports null the same way. destroy asks each dispatcher to
 * quit and then clears the pending requests.
 */
package jp.welvimex.android.chogazo.core;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jp.welvimex.android.ramen.Dispatcher;
import jp.welvimex.android.ramen.Request;

public class LoadExecutor {
    private final BlockingQueue<LoadRequest<?>> mRequestQueue = new LinkedBlockingQueue<>();
    private final Dispatcher<?>[] mDispatchers = new Dispatcher[4];

    public LoadExecutor() {
        for (int i = 0; i < mDispatchers.length; i++) {
            mDispatchers[i] = new LoadDispatcher(mRequestQueue);
            mDispatchers[i].start();
        }
    }

    public void destroy() {
        for (final Dispatcher dispatcher : mDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
        mRequestQueue.clear();
    }

    public void execute(@NonNull final LoadRequest<?> request) {
        mRequestQueue.add(request);
    }

    public interface ResultCallback<T> {
        void accept(@Nullable final T result);
    }

    public abstract static class LoadRequest<T> extends Request {
        private final Handler mHandler;
        private final ResultCallback<T> mCallback;

        public LoadRequest(@Nullable final Handler handler, @NonNull final ResultCallback<T> callback) {
            mHandler = handler;
            mCallback = callback;
        }

        protected abstract void load() throws Throwable;

        protected void accept(@Nullable final T result) {
            if (mHandler != null) {
                // Cancellation is checked again inside the posted task, so a request cancelled
                // after posting but before the Handler runs never reaches the callback.
                mHandler.post(() -> {
                    if (isCancelled()) {
                        return;
                    }
                    mCallback.accept(result);
                });
            } else {
                if (isCancelled()) {
                    return;
                }
                mCallback.accept(result);
            }
        }

        @Override
        public void onError(@NonNull final Throwable error) {
            // 失敗したときの処理
            accept(null);
        }
    }

    private static class LoadDispatcher extends Dispatcher<LoadRequest<?>> {
        LoadDispatcher(@NonNull final BlockingQueue<LoadRequest<?>> requestQueue) {
            super(requestQueue, 11);
        }

        @Override
        public void execute(@NonNull final LoadRequest<?> request) throws Throwable {
            request.load();
        }
    }
}
