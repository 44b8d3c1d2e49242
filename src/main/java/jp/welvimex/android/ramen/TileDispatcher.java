/*
 * Renders tile requests into pooled square bitmaps. The pool maps a tile size to a queue of spare
 * bitmaps and is shared by every dispatcher given the same map; it grows by allocating a new
 * ARGB_8888 bitmap whenever a queue is empty. execute clears the bitmap and lets the listener draw
 * into it. A cancelled request's bitmap goes straight back to the pool; otherwise the bitmap is
 * handed to the request with a release callback that puts it back.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Process;

import androidx.annotation.NonNull;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Processes a TileRequest on a background thread
 */
class TileDispatcher extends Dispatcher<TileRequest> {

    private final TileLoader.TileLoadListener mListener;
    private final ConcurrentHashMap<Integer, Queue<Bitmap>> mTileBitmaps;

    @NonNull
    private static Bitmap createBitmap(int size) {
        return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    @NonNull
    private Queue<Bitmap> getBitmapQueue(int size) {
        Queue<Bitmap> queue = mTileBitmaps.get(size);
        if (queue != null) {
            return queue;
        }

        queue = new ConcurrentLinkedQueue<>();
        // putIfAbsent settles a race between threads creating the queue for the same size: the
        // losing thread discards its new queue and uses the one already stored.
        Queue<Bitmap> existingQueue = mTileBitmaps.putIfAbsent(size, queue);
        return (existingQueue != null) ? existingQueue : queue;
    }

    @NonNull
    private Bitmap getTile(@NonNull Queue<Bitmap> queue, int size) {
        Bitmap tile = queue.poll();
        return (tile != null) ? tile : createBitmap(size);
    }

    TileDispatcher(@NonNull TileLoader.TileLoadListener listener,
                   @NonNull BlockingQueue<TileRequest> queue,
                   @NonNull ConcurrentHashMap<Integer, Queue<Bitmap>> tileBitmaps) {
        this(listener,
                queue,
                tileBitmaps,
                Process.THREAD_PRIORITY_BACKGROUND);
    }

    TileDispatcher(@NonNull TileLoader.TileLoadListener listener,
                   @NonNull BlockingQueue<TileRequest> queue,
                   @NonNull ConcurrentHashMap<Integer, Queue<Bitmap>> tileBitmaps,
                   int priority) {
        super(queue, priority);
        mListener = listener;
        mTileBitmaps = tileBitmaps;
    }

    @Override
    public void execute(@NonNull TileRequest request) throws Throwable {
        TileInfo t = request.getTileInfo();
        final Queue<Bitmap> queue = getBitmapQueue(t.mSize);
        final Bitmap bitmap = getTile(queue, t.mSize);

        Canvas canvas = new Canvas(bitmap);
        // Pooled bitmaps still hold an earlier tile, so their pixels are cleared to transparent
        // before drawing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        mListener.onDrawTile(t.mKey, t.mSrc, t.mDst, bitmap, t.mIsBaseTile, new RequestCancelChecker(request));

        // Checked after drawing because the request may be cancelled while the listener runs. In
        // that case the bitmap is reused rather than delivered.
        if (request.isCancelled()) {
            queue.add(bitmap);
        } else {
            Ramen.bleedEdgeIfNeeded(bitmap, t.mDst);
            request.onSuccess(bitmap, new TileRequest.OnBitmapReleaseListener() {
                @Override
                public void onRelease() {
                    queue.add(bitmap);
                }
            });
        }
    }
}
