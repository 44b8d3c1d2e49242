/*
 * Runs AsyncTasks on one of two dedicated single-thread executors. Delete tasks therefore run one
 * at a time in submission order, shelf sync tasks do the same, and the two queues proceed
 * independently of each other.
 */
package com.galratix.app.dmmbooks.util

import android.os.AsyncTask
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ThreadManager {

    private var DELETE_CONTENTS_EXECUTOR: Executor? = Executors.newSingleThreadExecutor()

    private var SHELF_SYNC_EXECUTOR: Executor? = Executors.newSingleThreadExecutor()

    private fun <T> executeOnExecutor(
        task: AsyncTask<T, *, *>,
        executor: Executor?,
        vararg params: T
    ) {
        // executeOnExecutor must be called on the main thread, and it throws IllegalStateException
        // if the task was already started.
        task.executeOnExecutor(executor, *params)
    }
    /**
     * ファイル削除処理を行うAsyncTaskを実行するために実装したExecutorを実行する
     *
     */
    @JvmStatic
    fun <T> executeOnDeleteContentsExecutor(task: AsyncTask<T, *, *>, vararg params: T) {
        executeOnExecutor(task, DELETE_CONTENTS_EXECUTOR, *params)
    }

    /**
     * 本棚同期処理を行うAsyncTaskを実行するために実装したExecutorを実行する
     *
     */
    @JvmStatic
    fun <T> executeOnShelfSyncExecutor(task: AsyncTask<T, *, *>, vararg params: T) {
        executeOnExecutor(task, SHELF_SYNC_EXECUTOR, *params)
    }
}
