/*
 * Downloads one library item over HTTP into a temporary file and then renames it to its
 * destination. doDownload opens the connection, resumes from an existing temp file by asking for
 * the remaining bytes, checks the status and records the total size on the item. It then passes
 * the stream to writeDownloadItemToFile, which appends chunks and reports progress to the
 * listener. Connect failures become HttpConnectException and transfer I/O failures become
 * DownloadIOException. Nothing here deletes the temp file on failure, so a later call can resume
 * from it.
 */
package com.galratix.app.dmmbooks.infra.download

import android.content.Context
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.di.provider.HttpURLConnectionProvider
import com.galratix.app.dmmbooks.domain.model.DownloadAuthResult
import com.galratix.app.dmmbooks.domain.model.DownloadProcess
import com.galratix.app.dmmbooks.error.DownloadIOException
import com.galratix.app.dmmbooks.error.DownloadStatusException
import com.galratix.app.dmmbooks.error.FileNameException
import com.galratix.app.dmmbooks.error.HttpConnectException
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URLConnection

class DownloadDelegate(
    private val context: Context,
    private val httpURLConnectionProvider: HttpURLConnectionProvider = HttpURLConnectionProvider(context),
    private val downloadFileHelper: DownloadFileHelper = DownloadFileHelper(context)
) {

    /**
     * Only 200 and 206 (partial content for a range request) are accepted; any other code is
     * logged with the expected size and thrown as HttpConnectException.
     */
    @Throws(HttpConnectException::class)
    private fun checkErrorResponseCode(responseCode: Int, size: Long) {
        CrashReporter.setLog("HttpURLConnection:responseCode:$responseCode")
        if (!(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL)) {
            Timber.e("HttpURLConnection:responseCode=%d:size=%d", responseCode, size)
            throw HttpConnectException("Connection failed. HttpURLConnection:responseCode=$responseCode:size=$size")
        }
    }

    /**
     * コンテンツファイル生成
     */
    suspend fun doDownload(
        contentDir: File,
        dstFile: File,
        authResult: DownloadAuthResult,
        item: MyLibraryItem,
        listener: DownloadDelegateListener
    ) {
        // The partial file sits in contentDir, resolved by the helper from the item's file name;
        // its length is the resume offset.
        val downloadedFile = downloadFileHelper.getDownloadTmpFile(contentDir, item.fileName)
        var connection = createConnection(authResult, isDoujin = item.isDoujin)

        CrashReporter.setLog("external_storage_file_path = ${downloadedFile.absolutePath}")
        CrashReporter.setLog("canWrite = ${downloadedFile.canWrite()}")

        // コンテンツファイル用のディレクトリを作成
        contentDir.mkdirs()

        // Example: a 1000-byte temp file is logged as Range bytes=1000- and gives startSize 1000;
        // with no temp file, an empty one is created and startSize is 0.
        var startSize = if (downloadedFile.exists()) {
            CrashReporter.setLog("HttpURLConnection:Range bytes=${downloadedFile.length()}-")
            // DL済みデータのファイルが存在する場合はレジューム再開の為に処理
            connection = httpURLConnectionProvider.setRequestProperty(connection, downloadedFile.length())
            downloadedFile.length()
        } else {
            // DL済みデータのファイルが存在しない場合は新しくファイルを作成
            downloadedFile.createNewFile()
            0L
        }

        // サーバーに接続。
        try {
            connection.connect()
        } catch (e: IOException) {
            // The connection is released before rethrowing, so a failed connect does not leave it
            // open.
            connection.disconnect()
            throw HttpConnectException("Connection failed. ${e.localizedMessage}")
        }
        checkErrorResponseCode(connection.responseCode, item.dlFileSize)

        try {
            // A 200 reply carries the whole body, so the temp file is restarted from empty.
            if (startSize != 0L && connection.responseCode == HttpURLConnection.HTTP_OK) {
                // Opening without append truncates the file to zero bytes, so the full body is not
                // appended after stale data.
                FileOutputStream(downloadedFile).close()
                startSize = 0L
            }
            // contentLengthLong is -1 when the server gives no usable length; Long.MAX_VALUE is
            // then used as the size.
            val connectSize = if (connection.contentLengthLong != -1L) {
                connection.contentLengthLong
            } else {
                Timber.e("Content size is over Long MaxValue.")
                Long.MAX_VALUE
            }
            // 差分ダウンロードしたファイルのサイズ
            val fileSize = connectSize + startSize
            // With 206, Content-Length counts only the remaining bytes, so the total is that plus
            // startSize: resuming at 1000 with 4000 remaining gives 5000. The total is saved
            // through the model and on the item.
            MyLibraryModel.putDlfileSize(item, fileSize)
            // DB更新の為にsetする
            item.dlFileSize = fileSize

            // startSize is zero both for a new file and after a 200 reset, so both cases report
            // FirstStart.
            val startStatus = if (startSize == 0L) {
                DownloadProcess.DownloadStartStatus.FirstStart
            } else {
                DownloadProcess.DownloadStartStatus.ResumeStart
            }

            // UI側に『サイズ算出完了＆ダウンロード開始』の通知
            listener.updateDownloadProgress(
                DownloadProcess(
                    item.primaryKey,
                    fileSize,
                    DownloadProcess.DownloadStatus.DownloadStart(startStatus)
                )
            )
            // 取得したデータをファイルに書き出し
            writeDownloadItemToFile(
                connection,
                downloadedFile,
                fileSize,
                startSize,
                item,
                listener
            )
        } catch (e: DownloadStatusException) {
            // Rethrown unchanged; other IOExceptions from the transfer are wrapped as
            // DownloadIOException.
            throw e
        } catch (e: IOException) {
            throw DownloadIOException("Download failed. ${e.localizedMessage}")
        } finally {
            // 必ずコネクションを切断
            connection.disconnect()
        }

        // ダウンロードした一時ファイルを出力先ファイルへリネーム
        val parentDir = dstFile.parentFile ?: throw FileNotFoundException()
        // The rename needs the parent directory to exist; a destination with no parent has already
        // failed with FileNotFoundException.
        parentDir.mkdirs()

        // 出力ファイルが既に存在する場合は削除する
        if (dstFile.exists()) {
            // The old destination is removed first so renameTo has no existing target.
            dstFile.delete()
        }
        val isSuccess = downloadedFile.renameTo(dstFile)
        // A failed rename leaves the completed temp file in place and throws FileNameException.
        if (!isSuccess) {
            throw FileNameException()
        }
    }

    /**
     * URL接続のStreamからダウンロード処理を行いFileに書き出す
     * @param connection URLConnection
     * @param dst 書き出し先ファイル
     * @param fileSize ダウンロードファイルサイズ
     * @param startSize ダウンロード開始サイズ
     * @param item MyLibraryItem
     * @param listener DownloadDelegateListener
     */
    suspend fun writeDownloadItemToFile(
        connection: URLConnection,
        dst: File,
        fileSize: Long,
        startSize: Long,
        item: MyLibraryItem,
        listener: DownloadDelegateListener
    ) {
        // 出力ストリームを取得する
        val `in` = connection.getInputStream()
        // Append mode writes the new bytes after those already on disk, matching the resumed
        // range.
        val out = FileOutputStream(dst, true)
        // Counting from startSize makes each reported value the total bytes in the file, not just
        // this session's.
        var size = startSize
        try {
            val buffer = ByteArray(1024 * 4)
            var length: Int
            while (`in`.read(buffer).also { length = it } != -1) {
                out.write(buffer, 0, length)
                size += length.toLong()
                // Progress is reported after every read of up to 4 KiB, on the IO dispatcher, with
                // fileSize as the expected total.
                withContext(Dispatchers.IO) {
                    // UI側に現在のダウンロード済みサイズを通知
                    listener.updateDownloadProgress(
                        DownloadProcess(
                            item.primaryKey,
                            size,
                            DownloadProcess.DownloadStatus.Downloading(fileSize)
                        )
                    )
                }
            }
        } finally {
            // ファイルを閉じる。
            `in`.close()
            // Runs on success and after a read, write or listener failure, closing the input
            // before flushing and closing the file.
            out.flush()
            out.close()
        }
    }

    /**
     * Builds the connection from the auth result; isDoujin is passed to the provider unchanged.
     */
    private fun createConnection(
        result: DownloadAuthResult,
        isDoujin: Boolean
    ): HttpURLConnection {
        return httpURLConnectionProvider.getDownloadConnection(result, isDoujin)
    }
}
