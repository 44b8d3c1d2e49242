/*
 * Callback for the end of a blocking task and, separately, the end of a non-blocking one.
 */
package jp.welvimex.android.mars.core;

public interface ViewerBlockingTaskListener {
    void onFinishBlockingTask();

    void onFinishNonBlockingTask();
}
