/*
 * Base for cancellable work; the flag is volatile, so a cancel made on one thread is seen by the
 * thread running the request.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

/**
 * A unit of work taken by a Dispatcher; it can be cancelled before or while it runs.
 */
public abstract class Request {

    private volatile boolean mCancelled = false;

    public boolean isCancelled() {
        return mCancelled;
    }

    public void cancel() {
        // Only ever set to true and never cleared here, so a cancelled request stays cancelled.
        mCancelled = true;
    }

    public abstract void onError(@NonNull Throwable e);
}
