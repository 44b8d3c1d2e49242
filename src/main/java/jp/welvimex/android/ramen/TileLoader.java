/*
 * Owns three request queues and the worker threads that drain them. Size requests go to a FIFO
 * queue, and tile requests are routed by their base-tile flag into one of two priority queues.
 * start fills one array with the size, base-tile and normal-tile dispatchers counted by
 * TileLoaderParams, in that order. stop quits them and empties the bitmap pool the tile
 * dispatchers share. Requests added before start wait in the queues until a dispatcher takes them.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Comparator;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public class TileLoader {

    private static class TileRequestComparator implements Comparator<TileRequest> {

        @Override
        public int compare(TileRequest lhs, TileRequest rhs) {
            // Lower values come first, since PriorityBlockingQueue hands out the least element:
            // main priority 1 precedes 2, and with equal main priorities sub priority 3 precedes
            // 5.
            int firstSortDiff = lhs.getMainPriority() - rhs.getMainPriority();
            return (firstSortDiff != 0) ?
                    firstSortDiff :
                    (int) (lhs.getSubPriority() - rhs.getSubPriority());
        }
    }

    public interface TileLoadListener {
        @Nullable
        Size onGetSize(@NonNull String key, @NonNull CancelChecker cancelChecker) throws Throwable;
        void onDrawTile(@NonNull String key,
                        @NonNull Rect src,
                        @NonNull Rect dst,
                        @NonNull Bitmap bitmap,
                        boolean isBaseTile,
                        @NonNull CancelChecker cancelChecker) throws Throwable;
    }

    private final TileLoadListener mTileLoadListener;
    private final TileLoaderParams mParams;
    private final BlockingQueue<SizeRequest> mSizeRequestQueue;
    private final BlockingQueue<TileRequest> mBaseTileRequestQueue;
    private final BlockingQueue<TileRequest> mNormalTileRequestQueue;
    private final Dispatcher[] mDispatchers;
    private final ConcurrentHashMap<Integer, Queue<Bitmap>> mTileBitmaps;

    public TileLoader(@NonNull TileLoadListener listener, @NonNull TileLoaderParams params) {
        // Only the listener is checked here; params is dereferenced a few lines down when sizing
        // the dispatcher array.
        if (listener == null) {
            throw new IllegalArgumentException();
        }

        mTileLoadListener = listener;
        mParams = params;
        mSizeRequestQueue = new LinkedBlockingQueue<>();
        // The capacities are only starting sizes; both priority queues grow as needed.
        mBaseTileRequestQueue = new PriorityBlockingQueue<>(32, new TileRequestComparator());
        mNormalTileRequestQueue = new PriorityBlockingQueue<>(512, new TileRequestComparator());
        // Must hold at least the sum of the three pool sizes, since start fills the slots in
        // sequence.
        mDispatchers = new Dispatcher[params.getTotalThreadPoolSize()];
        mTileBitmaps = new ConcurrentHashMap<>();
    }

    void request(@NonNull SizeRequest request) {
        mSizeRequestQueue.add(request);
    }

    void request(@NonNull TileRequest request) {
        TileInfo t = request.getTileInfo();
        // ベースタイル
        if (t.mIsBaseTile) {
            mBaseTileRequestQueue.add(request);
        } else {
            // ノーマルタイル
            mNormalTileRequestQueue.add(request);
        }
    }

    public void start() {
        // Quitting any earlier threads first lets start be called again without leaving old
        // workers on the same queues.
        stop();

        // サイズ取得用ディスパッチャ
        final int sizeDispatcherThreadPoolSize = mParams.getSizeDispatcherThreadPoolSize();
        int totalCount = 0;
        for (int i = 0; i < sizeDispatcherThreadPoolSize; i++) {
            mDispatchers[totalCount] = new SizeDispatcher(
                    mTileLoadListener,
                    mSizeRequestQueue
            );
            mDispatchers[totalCount].start();
            totalCount++;
        }

        // ベースタイル用ディスパッチャ
        final int baseTileDispatcherThreadPoolSize = mParams.getBaseTileDispatcherThreadPoolSize();
        for (int i = 0; i < baseTileDispatcherThreadPoolSize; i++) {
            // Base-tile workers run at priority 8, a smaller Android niceness than the
            // THREAD_PRIORITY_BACKGROUND used by normal-tile workers, so the scheduler favours
            // base tiles.
            mDispatchers[totalCount] = new TileDispatcher(
                    mTileLoadListener,
                    mBaseTileRequestQueue,
                    mTileBitmaps,
                    8
            );
            mDispatchers[totalCount].start();
            totalCount++;
        }

        // ノーマルタイル用ディスパッチャ
        final int normalTileDispatcherThreadPoolSize = mParams.getNormalTileDispatcherThreadPoolSize();
        for (int i = 0; i < normalTileDispatcherThreadPoolSize; i++) {
            mDispatchers[totalCount] = new TileDispatcher(
                    mTileLoadListener,
                    mNormalTileRequestQueue,
                    mTileBitmaps
            );
            mDispatchers[totalCount].start();
            totalCount++;
        }
    }

    public void stop() {
        for (Dispatcher dispatcher : mDispatchers) {
            if (dispatcher != null) {
                // quit interrupts a thread waiting in take(); a worker inside execute ends after
                // its current request. Entries stay in the array, so a second stop quits them
                // again to no further effect.
                dispatcher.quit();
            }
        }
        // Clearing drops the pool's references to spare bitmaps. Release callbacks already handed
        // out still add to their captured queues, which are no longer in the map.
        mTileBitmaps.clear();
    }
}
