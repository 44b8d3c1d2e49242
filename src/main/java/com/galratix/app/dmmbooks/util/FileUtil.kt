/*
 * Storage helpers that delete the files in a directory whose last-modified time plus a number of
 * days has passed, choose a storage path that differs from the primary app-specific external
 * directory, and check the mount state. The delete pass can visit files in random order and stops
 * once its time budget is spent, so repeated shuffled runs reach different files first.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.Calendar
import timber.log.Timber

object FileUtil {
    /**
     * ディレクトリ内の有効期限を過ぎたファイルを削除する。
     *
     * @param dir          対象ディレクトリ。ファイルのみディレクトリは処理されない
     * @param validDays    有効期限(前回更新日時から取得日数)
     * @param timeout      処理時間がこの値を超えたら以降のチェックは行われない
     * @param shuffle      順番をランダムにする
     */
    @JvmStatic
    fun deleteUnmodifiedFiles(dir: File?, validDays: Int, timeout: Long, shuffle: Boolean) {
        // Time is counted from entry, so listing the directory also uses up part of the timeout.
        val startTime = System.currentTimeMillis()
        if (dir == null || !dir.exists() || dir.isFile) {
            return  // error
        }
        val files = dir.listFiles() ?: return  // error
        Timber.d("Start:Dir=%s, validDays=%d, timeout=%dms, shuffle=%b", dir.absolutePath, validDays, timeout, shuffle)
        val now = Calendar.getInstance()
        val lastModifiedExpiration = Calendar.getInstance()
        if (shuffle) shuffle(files)
        for (file in files) {
            // Subdirectories are skipped rather than searched, and hidden files are never deleted.
            if (file.isDirectory || file.isHidden) continue
            lastModifiedExpiration.timeInMillis = file.lastModified()
            // For example, a file modified 10 days ago with validDays 7 expired 3 days ago, so now
            // is after that time and the file is deleted.
            lastModifiedExpiration.add(Calendar.DATE, validDays)
            if (now.after(lastModifiedExpiration)) {
                Timber.d("delete file \"%s\" result=%b", file.name, file.delete())
            }
            // This check runs after each file, so at least one file is handled before the loop can
            // stop, even when timeout is 0.
            if (System.currentTimeMillis() - startTime > timeout) {
                Timber.i("TimeOver:dir=%s", dir.absolutePath)
                break
            }
        }
        Timber.d("End:Processing time %dms", System.currentTimeMillis() - startTime)
    }

    @JvmStatic
    fun getExternalStoragePath(context: Context): String? {
        val storagePaths = getExternalStoragePaths(context)
        if (storagePaths.isEmpty()) {
            return null
        }

        // 内部ストレージの場所とは異なる場所を優先して返す
        val internalStoragePath = context.getExternalFilesDir(null) ?: return storagePaths[0]
        for (path in storagePaths) {
            if (internalStoragePath.path != path) {
                return path.toString()
            }
        }
        return internalStoragePath.path
    }

    private fun getExternalStoragePaths(context: Context): List<String> {
        val possibleExternalStorages = context.getExternalFilesDirs(null) ?: return ArrayList()

        return possibleExternalStorages
            .filterNotNull()
            .map { it.path }
    }

    private fun getInternalStoragePath(context: Context): String? {
        val internalStorage = context.getExternalFilesDir(null)
        return internalStorage?.path
    }

    @JvmStatic
    fun isExternalStorageAvailable(context: Context): Boolean {
        val internalStoragePath = getInternalStoragePath(context)
        val externalStoragePath = getExternalStoragePath(context)
        // True only when both paths exist and differ, which means a second storage volume was
        // found.
        return internalStoragePath != null
            && externalStoragePath != null
            && externalStoragePath != internalStoragePath
    }

    @JvmStatic
    fun isStorageAvailable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state
    }

    private fun <T> shuffle(os: Array<T>) {
        for (i in os.indices) {
            // Each element swaps with a random position from 0 to i, which puts the whole array in
            // a uniform random order.
            val j = Math.floor(Math.random() * (i + 1)).toInt()
            swap(os, i, j)
        }
    }

    private fun <T> swap(os: Array<T>, i: Int, j: Int) {
        val t: T = os[i]
        os[i] = os[j]
        os[j] = t
    }
}
