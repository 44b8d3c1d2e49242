/*
 * Binds page-number cells for a thumbnail strip and loads each cell's bitmap in the background. On
 * bind, a cell either shows a cached bitmap at once or queues a Request, which is kept in the item
 * view's tag. A Loader owns two Dispatcher threads that take the newest request first, ask the
 * listener for the bitmap and block until it answers. Results return to the main thread and are
 * applied only if the request was not cancelled and is still the cell's tag. The loader starts
 * with the adapter and runs until stopLoader is called.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talbeza.bookreader.ResultCallback
import com.galratix.app.dmmbooks.AppResourceIds
import java.util.concurrent.BlockingDeque
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import timber.log.Timber

/**
 * サムネイルを表示するアダプター。
 */
@Suppress("TooManyFunctions")
class ThumbPreviewAdapter(
    val context: Context,
    private val listener: GetBitmapListener
) : RecyclerView.Adapter<ThumbPreviewAdapter.ViewHolder>() {

    /**
     * ビットマップを取得するコールバック。
     */
    interface GetBitmapListener {
        /**
         * キャッシュ中のビットマップを取得。
         *
         * @param pageIndex 0 ベースのページインデックス
         * @return キャッシュ中のビットマップ。キャッシュがない場合は null。
         */
        fun getCacheBitmap(pageIndex: Int): Bitmap?

        /**
         * サムネイルをビットマップで取得をリクエスト。
         *
         * 非同期で実行されるようにしてください。
         *
         * @param pageIndex 0 ベースのページインデックス
         * @param callback ビットマップを返すコールバック
         */
        fun requestBitmap(pageIndex: Int, callback: ResultCallback<Bitmap>)
    }

    /** アイテムクリック時のリスナ。  */
    interface OnItemClickListener {
        /**
         * アイテムがクリックされた時の処理。
         *
         * @param pageIndex 0 ベースのページインデックス
         */
        fun onItemClick(pageIndex: Int)
    }

    /** RecyclerView の ViewHolder 。  */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView =
            itemView.findViewById(AppResourceIds.id.publus_menu_preview_image)
        val pageIndex: TextView =
            itemView.findViewById(AppResourceIds.id.publus_menu_preview_page_index)
    }

    /** サムネイル生成中のリクエスト。  */
    abstract inner class Request(val holder: ViewHolder) {
        /**
         * Set by cancel on the main thread and polled by dispatcher threads, both before they ask
         * the listener and while they wait for its answer.
         */
        var isCancelled = false
            private set

        /** キャンセルする。キャンセルされた Request は onResponse() を呼んでいけない。  */
        fun cancel() {
            isCancelled = true
        }

        /**
         * サムネイルの生成結果に対するレスポンス。
         *
         * ViewHolder は再利用されているので、メンバ変数を使わず、必要であれば Request を使う。
         *
         * @param thumb サムネイル。生成失敗の場合は null
         */
        abstract fun onResponse(thumb: Bitmap?)
    }

    /** サムネイル取得結果の callback を受け取るまで待つためのクラス。  */
    private abstract class BitmapResultCallback : ResultCallback<Bitmap> {
        // サブクラスで実際の処理を実装する。
        abstract override fun accept(result: Bitmap?)

        /**
         * Cleared by complete() from whichever thread the listener answers on, and polled by the
         * dispatcher in waitForLoadComplete.
         */
        private var isLoading = true

        /** ロードが完了したことを通知する。  */
        fun complete() {
            isLoading = false
        }

        /** 状態がロード完了になるまで、スレッドをブロックする。  */
        fun waitForLoadComplete(request: Request) {
            // Returns when the listener answers, when the request is cancelled or when the thread
            // is interrupted. For example, a cancel lets the dispatcher move on within about 10 ms
            // even if no answer ever arrives.
            while (isLoading && !request.isCancelled) {
                try {
                    Thread.sleep(SLEEP.toLong())
                } catch (e: InterruptedException) {
                    Timber.w(e)
                    // Interrupts come from Dispatcher.quit, so the wait ends and the caller's
                    // isQuit check stops the thread.
                    break
                }
            }
        }

        companion object {
            /** ポーリング、スリープの幅(ミリ秒)  */
            private const val SLEEP = 10
        }
    }

    /** Request 処理用のスレッド。  */
    inner class Dispatcher(private val queue: BlockingQueue<Request>) :
        Thread() {
        /**
         * Volatile because quit() sets it from another thread while run() reads it.
         */
        @Volatile
        private var isQuit = false
        /**
         * Results are posted here so that views are touched only on the main thread.
         */
        private val handler = Handler(
            Looper.getMainLooper()
        )

        /** 終了を依頼する。即座に終了することはない。  */
        fun quit() {
            isQuit = true
            // Wakes the thread if it is blocked in queue.take() or sleeping in
            // waitForLoadComplete.
            interrupt()
        }

        override fun run() {
            // Lowers this thread's priority so that thumbnail loading yields to UI work.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            while (true) {
                val request: Request
                try {
                    request = queue.take()
                } catch (e: InterruptedException) {
                    // An interrupt without quit is ignored, and the thread goes back to waiting on
                    // the queue.
                    if (isQuit) {
                        return
                    }
                    continue
                }
                // Requests cancelled while they were queued, such as those for a cell rebound
                // before its turn, are skipped without calling the listener.
                if (request.isCancelled) {
                    continue
                }

                val callback = object : BitmapResultCallback() {
                    override fun accept(result: Bitmap?) {
                        // Unblocks the dispatcher first, while the view update is posted and runs
                        // later on the main thread.
                        complete()
                        handler.post {
                            // Checked again on the main thread because the cell may have been
                            // rebound between the answer and the posted block running.
                            if (request.isCancelled) {
                                return@post
                            }
                            request.onResponse(result)
                        }
                    }
                }
                // The position is read when the request is taken, not at bind time.
                listener.requestBitmap(request.holder.absoluteAdapterPosition, callback)
                // Blocks this dispatcher, so each thread serves one request at a time.
                callback.waitForLoadComplete(request)
                // Ends the thread once quit() has been called during this request.
                if (isQuit) {
                    return
                }
            }
        }
    }

    // 以下はプライベート実装

    private var loader = Loader()
    private var onItemClickListener: OnItemClickListener? = null

    /** サムネイルを表示するアイテムの個数。  */
    private var numberOfPages = 0

    /** 現在のページ。0 ベース。  */
    private var currentPageIndex = 0

    /**
     * With two dispatchers, at most two requests are awaited from the listener at the same time.
     */
    companion object {
        /** 処理用のスレッド数。  */
        private const val THREAD_POOL_SIZE = 2
    }

    /**
     * Dispatcher threads start together with the adapter and keep running until stopLoader is
     * called.
     */
    init {
        loader.start()
    }

    override fun getItemCount(): Int = numberOfPages

    /** 現在のページをセットする。  */
    fun setCurrentPageIndex(currentPageIndex: Int) {
        if (this.currentPageIndex != currentPageIndex) {
            this.currentPageIndex = currentPageIndex
        }
    }

    /** 全ページ数をセットする。  */
    fun setNumberOfPages(numberOfPages: Int) {
        this.numberOfPages = numberOfPages
    }

    /** アイテムクリック時のリスナーをセットする。  */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * ローダーを停止する。
     */
    fun stopLoader() {
        loader.stop()
        // Waits at most 3000 ms in total, shared across both threads. The result is not checked,
        // so a thread that is still blocked can keep running after this call returns.
        loader.awaitTermination(3000)
    }

    @SuppressLint
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Timber.v("Task holder=%s, position=%d", holder, position)

        // ページ番号を表示する。
        holder.pageIndex.text = (position + 1).toString()

        // フォーカスしたページ番号の背景色を変え、フォーカスを表現する。
        if (currentPageIndex != position) {
            // Only the cell at currentPageIndex gets the focused color, and every other cell is
            // reset because holders are reused.
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context, AppResourceIds.color.publus_menu_preview_cell_focused
                )
            )
        }

        holder.itemView.setOnClickListener { v ->
            val pageIndex = holder.absoluteAdapterPosition
            // The position is read at click time, so an item that has moved reports its current
            // index, while NO_POSITION, a holder that is no longer bound, is ignored.
            if (pageIndex != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(pageIndex)
            }
        }

        // 前のサムネイルリクエストのキャンセル
        val oldRequest = holder.itemView.tag as Request?
        oldRequest?.cancel()

        // サムネイル取得のリクエストを発行する。
        val request = object : Request(holder) {
            override fun onResponse(thumb: Bitmap?) {
                // このメソッドが実行される時に Request が変更されている可能性が常にある。
                // setThumbnail 時点で ViewHolder が有効か不明であるため、
                // 常に get し、自分自身と等しかったら（このリクエストに対する Response だと確定したら）、
                // setThumbnail する。
                val currentRequest = holder.itemView.tag as Request
                // Request does not override equals, so this is an identity check that drops a
                // response meant for an earlier bind of this holder.
                if (this == currentRequest) {
                    if (thumb != null) {
                        holder.thumbnail.setImageBitmap(thumb)
                    } else {
                        // A failed load, which gives null, leaves the cell blank instead of
                        // keeping a bitmap from a previous page.
                        holder.thumbnail.setImageResource(android.R.color.transparent)
                    }
                }
            }
        }
        // The tag is the cell's only record of its live request, and both the cancel above and the
        // identity check in onResponse depend on it.
        holder.itemView.tag = request

        // 持っていたら返す。
        val cache = listener.getCacheBitmap(position)
        if (cache != null) {
            holder.thumbnail.setImageBitmap(cache)
            // On a cache hit the request stays in the tag but is never queued.
            return
        }

        // Clears any bitmap left from the holder's previous page until the load answers.
        holder.thumbnail.setImageResource(android.R.color.transparent)
        // Added at the head of the deque, so the most recently bound cells load before older
        // queued requests.
        loader.request(request)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without attaching to the parent, because RecyclerView adds the view itself.
        val view = LayoutInflater.from(context).inflate(
            AppResourceIds.layout.publus_menu_preview_cell,
            parent,
            false
        )
        return ViewHolder(view)
    }

    /** サムネイル生成処理。  */
    private inner class Loader {
        /**
         * Shared by all dispatchers. request() adds at the head and take() removes from the head,
         * so requests are served last in, first out.
         */
        private val requestDeque: BlockingDeque<Request> =
            LinkedBlockingDeque()
        private val dispatchers = arrayOfNulls<Dispatcher>(THREAD_POOL_SIZE)

        /** リクエストを待ち始める。  */
        fun start() {
            // Quits any dispatchers from an earlier start before replacing them. On the first
            // start all slots are null.
            stop()
            for (i in dispatchers.indices) {
                dispatchers[i] =
                    Dispatcher(requestDeque)
                dispatchers[i]?.start()
            }
        }

        /** リクエストを追加する。  */
        fun request(request: Request) {
            requestDeque.addFirst(request)
        }

        /**
         * startしたものを終了する。
         */
        fun stop() {
            for (dispatcher in dispatchers) {
                dispatcher?.quit()
            }
        }

        /**
         * stopするときに使い、すべてのdispatcherのタスクが終了するのを最大でも timeout 分待つ。
         *
         *
         * スケールしないが、ThumbPreviewAdapterからは THREAD_POOL_SIZE 個のスレッドしか生成されないため、
         * 最悪計算量は O(THREAD_POOL_SIZE) で定数になる。
         *
         * @param timeout タイムアウト値
         * @return タイムアウトまでに終了した場合に true を、終了しなかった場合に false を返す
         */
        fun awaitTermination(timeout: Long): Boolean {
            val start = System.currentTimeMillis()
            var elapsed: Long = 0
            for (dispatcher in dispatchers) {
                if (dispatcher == null) {
                    continue
                }
                // Each join gets only what remains of one shared budget. With a timeout of 3000,
                // if the first thread takes 2500 ms to end, the second gets 500 ms.
                val sleep = timeout - elapsed
                // Once the budget is spent, the remaining threads are not waited on, and the check
                // below reports them.
                if (sleep <= 0) {
                    // まだ残っているのにすでに timeout 時間を超えている場合
                    break
                }
                try {
                    dispatcher.join(sleep)
                } catch (e: InterruptedException) {
                    Timber.e(e)
                }
                elapsed = System.currentTimeMillis() - start
            }

            // timeout 内に終了しているかチェック
            for (dispatcher in dispatchers) {
                // A thread that finished after its own join timed out still counts as finished
                // here.
                if (dispatcher != null && dispatcher.isAlive) {
                    // まだ終了していないスレッドが存在
                    return false
                }
            }
            // すべて終了済み
            return true
        }
    }
}
