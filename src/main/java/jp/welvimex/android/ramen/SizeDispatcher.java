/*
 * Asks the listener for a key's size and reports it to the request. The result is dropped if the
 * request was cancelled while the listener ran.
 */
package jp.welvimex.android.ramen;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;

class SizeDispatcher extends Dispatcher<SizeRequest> {

    private final TileLoader.TileLoadListener mListener;

    SizeDispatcher(@NonNull TileLoader.TileLoadListener listener, @NonNull BlockingQueue<SizeRequest> queue) {
        // The default priority is 7, passed to Process.setThreadPriority when the thread runs.
        this(listener, queue, 7);
    }

    SizeDispatcher(@NonNull TileLoader.TileLoadListener listener, @NonNull BlockingQueue<SizeRequest> queue, int priority) {
        super(queue, priority);
        mListener = listener;
    }

    @Override
    public void execute(@NonNull SizeRequest request) throws Throwable {
        Size size = mListener.onGetSize(request.getKey(), new RequestCancelChecker(request));

        // 描画処理中に、キャンセル処理が入ることを考慮して、onSuccess()を呼び出す前に判定する
        if (request.isCancelled()) {
            return;
        }
        if (size == null) {
            // Thrown here so Dispatcher.run catches it and passes it to the request's onError.
            throw new NullPointerException("size is null");
        }

        request.onSuccess(size);
    }
}
