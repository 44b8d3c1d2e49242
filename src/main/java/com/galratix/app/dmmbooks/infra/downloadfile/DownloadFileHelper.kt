package com.galratix.app.dmmbooks.infra.downloadfile

import android.content.Context
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.error.NotFoundDownloadFileException
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileNotFoundException
import javax.inject.Inject

class DownloadFileHelper @Inject constructor(
    @ApplicationContext val context: Context
) {

    /**
     * DL済みファイルを取得する
     *
     * @param item bookid1, bookid2系で指定の形式を違う物, ファイルの保存先を変更していることもあるので読み込む際はこれで取得する.
     * @return ローカル上に存在するファイル。存在しない場合は例外をthrowする.
     * @throws NotFoundDownloadFileException
     */
    fun findDownloadFile(item: MyLibraryItem): File {

        // The util returns null when it finds no file, and a returned path may still be missing on
        // disk. Both cases fall through to the exception below.
        val outputFile = DownloadFileUtil.getDownloadedFile(context, item)

        // 指定のファイルが存在するならfileを返す.
        if (outputFile?.exists() == true) {
            return outputFile
        }

        // Both storage roots go into the message so a missing file can be traced to the storage
        // location that was searched.
        val cause = "primaryKey: ${item.primaryKey} , fileName: ${item.fileName} is Not Found." +
            "storage summary: ${storageSummary()}"

        throw NotFoundDownloadFileException(cause)
    }

    /**
     * ダウンロード一時ファイル用ディレクトリを返す.
     *
     * @param userId ユーザーID
     * @return Fileオブジェクト ストレージにアクセスできない場合は例外をthrowする
     */
    fun getDownloadTmpDir(userId: String): File {
        // A null directory from the util surfaces as FileNotFoundException, so callers handle it
        // like any other IO failure.
        return DownloadFileUtil.getDownloadTmpDir(context, userId)
            ?: throw FileNotFoundException()
    }

    /**
     * ダウンロード一時ファイルを返す.
     *
     * @param tmpBaseDir 一時ファイル用ディレクトリ
     * @param fileName 一時ファイル名
     * @return Fileオブジェクト
     */
    fun getDownloadTmpFile(
        tmpBaseDir: File,
        fileName: String
    ): File {
        // This only builds the path; nothing is created or checked on disk.
        return File(tmpBaseDir, fileName)
    }

    /**
     * 書籍ファイルの保存先を返す.
     *
     * @param item bookid1, bookid2系で指定の形式を違う物, ファイルの保存先を変更していることもあるので読み込む際はこれで取得する.
     * @return Fileオブジェクト ストレージにアクセスできない場合は例外をthrowする
     */
    fun getOutputFile(item: MyLibraryItem): File {
        return DownloadFileUtil.getOutputFile(context, item)
            ?: throw FileNotFoundException()
    }

    /**
     * コンテンツファイルが存在するかのチェック。仕様変更によって、ローカルパスが変わってる可能性も
     * ２つの場合を加味して、チェックする。
     *
     * @param item bookid1, bookid2系で指定の形式を違う物, ファイルの保存先を変更していることもあるので読み込む際はこれで取得する.
     * @return true: exist false no exist.
     */
    fun isContentsExist(item: MyLibraryItem): Boolean {
        // Only a non-null result from the util is checked here; exists() is not called on it as in
        // findDownloadFile.
        return DownloadFileUtil.getDownloadedFile(context, item) != null
    }

    /**
     * tmpファイルが存在するかのチェック。仕様変更によって、ローカルパスが変わってる可能性も
     * ２つ場合を加味して、チェックする。
     *
     * @param item bookid1, bookid2系で指定の形式を違う物, ファイルの保存先を変更していることもあるので読み込む際はこれで取得する.
     * @return true: exist false no exist.
     */
    fun isTmpFileExist(item: MyLibraryItem): Boolean {
        return DownloadFileUtil.isTmpFileExist(context, item)
    }

    /**
     * 内部・外部ストレージの保存先パスの概要を返す
     */
    fun storageSummary(): String {
        // 0 and 1 select internal and external storage, matching the labels.
        return "内部ストレージ:${DownloadFileUtil.getSavePath(context, 0)} " +
            "/n 外部ストレージ:${DownloadFileUtil.getSavePath(context, 1)}"
    }
}
