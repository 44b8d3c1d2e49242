package com.galratix.app.dmmbooks.util.download

import android.content.Context
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.util.FileUtil
import com.galratix.app.dmmbooks.util.PreferenceUtil
import com.galratix.app.dmmbooks.util.StringUtil
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * ファイルダウンロードユーティリティクラス
 */
object DownloadFileUtil {

    private const val TMPDIR = "tmp"

    private const val DIR_BASE_DMM = "dmmbooks"

    private const val DOWNLOAD_DIR = "download"

    /** 端末内部ストレージ設定の指定 */
    const val STORAGE_LOCATION_INTERNAL = 0

    /** 外部ストレージ設定の指定 */
    const val STORAGE_LOCATION_EXTERNAL = 1

    /**
     * Holds only a non-null result; a missing path is looked up again on the next call. It stays
     * until clearDownloadExternalStoragePathCache resets it.
     */
    private var cachedDownloadExternalStoragePath: String? = null

    private fun createTmpDir(basePath: String, userId: String?): File {
        // An empty user id gives the shared "tmp" root; otherwise the id is a subfolder, e.g.
        // "<base>/tmp/u1".
        return if (StringUtil.isEmpty(userId)) File(basePath, TMPDIR) else File(basePath, "$TMPDIR/$userId")
    }

    private fun getDownloadExternalStoragePath(context: Context): String? {
        if (cachedDownloadExternalStoragePath == null) {
            val externalStoragePath = FileUtil.getExternalStoragePath(context)
            if (externalStoragePath != null) {
                cachedDownloadExternalStoragePath = externalStoragePath + "/" + DOWNLOAD_DIR
            }
        }

        return cachedDownloadExternalStoragePath
    }

    private fun getDownloadInternalStoragePath(context: Context): String? {
        // The internal location is the app-specific "download" folder under getExternalFilesDir.
        // That call can return null when the storage is not available.
        val baseDir = context.getExternalFilesDir(DOWNLOAD_DIR) ?: return null
        return baseDir.path
    }

    /**
     * ダウンロード対象のファイルを保存する際の一時ディレクトリのパスを取得する
     *
     * @param context コンテキスト
     * @param userId ユーザID
     * @return ダウンロードファイル一時ディレクトリパス
     */
    @JvmStatic
    fun getDownloadTmpDir(context: Context, userId: String): File? {
        // The base path follows the current save setting. An empty user id returns null, so this
        // method never hands out the shared tmp root.
        val basePath = getSavePath(context, getSaveLocation(context)) ?: return null

        return if (StringUtil.isEmpty(userId)) {
            null
        } else {
            createTmpDir(basePath, userId)
        }
    }

    /**
     * ダウンロード対象のファイルを保存する一時ディレクトリのリストを取得する
     *
     * @param context コンテキスト
     * @param userId ユーザID
     * @return ダウンロードファイル一時ディレクトリのリスト
     */
    @JvmStatic
    fun getDownloadTmpDirs(context: Context, userId: String?): List<File> {
        // Order is internal, then external. If the internal path is null, the external one is not
        // added either.
        val list = mutableListOf<File>()
        val internalStoragePath = getDownloadInternalStoragePath(context)
        if (internalStoragePath != null) {
            list.add(createTmpDir(internalStoragePath, userId))

            val externalStoragePath = getDownloadExternalStoragePath(context)
            if (externalStoragePath != null) {
                // 内部ストレージのパスと外部ストレージのパスがが同じなら、重複しないように一つだけ入れる
                if (internalStoragePath != externalStoragePath) {
                    list.add(createTmpDir(externalStoragePath, userId))
                }
            }
        }
        return list
    }

    /**
     * ダウンロード対象のファイルをダウンロード一時ディレクトリのパスまで取得する
     *
     *
     * @param context コンテキスト
     * @param entity ライブラリ データモデル
     * @param needExistCheck 一時ディレクトリのファイルの存在チェック可否
     * @return ダウンロードファイル一時ディレクトリパス ＋ ダウンロードファイルパス
     */
    @JvmStatic
    fun getDownloadTmpFile(context: Context, entity: MyLibraryItem, needExistCheck: Boolean): File? {
        val dir = getDownloadTmpDir(context, entity.userId) ?: return null
        val file = File(dir, entity.fileName)
        // Without the check, the file may not exist yet. isFile is false for a directory too, so a
        // same-named folder counts as absent.
        return if (needExistCheck && !file.isFile) {
            // 存在チェックをする場合は、 ファイルが存在しない場合はNULLを返す
            null
        } else file

    }

    /**
     * 対象コンテンツファイルを取得する
     *
     *
     * @param context コンテキスト
     * @param entity ライブラリ データモデル
     * @return 指定したライブラリに対応したコンテンツファイル
     */
    @JvmStatic
    fun getDownloadedFile(context: Context, entity: MyLibraryItem): File? {
        // Checks both storages whatever the current setting is.
        return getDownloadedFile(context, entity, true)
    }

    /**
     * コンテンツの保存ディレクトリを取得する
     *
     * @param context コンテキスト
     * @param userId ユーザID
     * @param storeCode ストアコード
     * @param saveLocation 保存先の設定値
     * @return コンテンツの保存ディレクトリパス
     */
    private fun getOutputDownloadDir(context: Context, userId: String, storeCode: String?, saveLocation: Int): String? {
        val savePath = getSavePath(context, saveLocation) ?: return null
        // Only the "DMM" store code gets a folder; any other code gives null. Example:
        // "/x/download" and user "u1" give "/x/download/dmmbooks/u1".
        return if ("DMM" == storeCode) {
            "$savePath/$DIR_BASE_DMM/$userId"
        } else null
    }

    /**
     * ユーザーが選択した保存先を取得する <br></br>
     * 設定値がない場合は内部ストレージを指定
     *
     * @param context コンテキスト
     * @return 0：端末内部ストレージ、1：外部ストレージカード
     */
    private fun getSaveLocation(context: Context): Int {
        // ユーザー情報から設定値を取得
        val prefs = PreferenceHelper(context)
        // The setting is stored as a string. A non-numeric value makes toInt throw.
        val saveLocation = prefs.getDownloadStorageLocation()

        // ユーザー情報に設定値がない場合は初期値として0を返す
        return saveLocation?.toInt() ?: 0
    }

    /**
     * ユーザーが選択したストレージの保存先を取得する
     *
     *
     * 保存先のストレージのパスが取得できない場合はnullを返す
     * @param context コンテキスト
     * @param saveLocation 保存先の設定値
     * @return ストレージの保存先
     */
    @JvmStatic
    fun getSavePath(context: Context, saveLocation: Int): String? {
        // Any value other than 1 falls back to internal storage.
        return if (saveLocation == STORAGE_LOCATION_EXTERNAL) {
            getDownloadExternalStoragePath(context)
        } else {
            getDownloadInternalStoragePath(context)
        }
    }

    /**
     * 保存先設定の表示文字列を取得する。 <br></br>
     *
     * 設定値がない場合は、"設定なし"の文字列を取得する。
     *
     * @param context コンテキスト
     *
     * @return 保存先設定の表示文字列
     */
    @JvmStatic
    fun getStorageLocationSummary(context: Context): String {
        // 設定値からユーザーの選択値を取得
        val saveLocation = PreferenceUtil.getDownloadStorageLocation(context)
        if (saveLocation == null) {
            // 設定値がない
            return context.getString(AppResourceIds.string.dialog_storage_location_none)
        }

        // 選択値をリソースから取得
        val saveStr = context.resources.getStringArray(AppResourceIds.array.dialog_storage_location_items)[Integer.parseInt(saveLocation)]

        val savePath = getSavePath(context, Integer.parseInt(saveLocation))

        // フルパスが取得できなかった場合は空文字を取得
        return saveStr + "\n" + (savePath ?: "")
    }

    /**
     * コンテンツファイルの保存先の片方または両方のディレクトリパスを取得する
     *
     * @param context コンテキスト
     * @param userId ユーザID
     * @return コンテンツファイルの保存先ディレクトリパス リスト
     */
    @JvmStatic
    fun getUserContentsDirs(context: Context, userId: String): List<String> {
        val list = mutableListOf<String>()
        // 内部ストレージを取得
        val internalPath = getOutputDownloadDir(context, userId, "DMM", STORAGE_LOCATION_INTERNAL)
        // Both locations are added when both resolve, even if the paths are the same.
        if (internalPath != null) {
            list.add(internalPath)
        }

        // 外部ストレージ を取得
        val externalPath = getOutputDownloadDir(context, userId, "DMM", STORAGE_LOCATION_EXTERNAL)
        if (externalPath != null) {
            list.add(externalPath)
        }
        return list
    }

    /**
     * 対象コンテンツファイルの存在有無を取得する
     *
     *
     * @param context コンテキスト
     * @param entity ライブラリ データモデル
     * @return 対象コンテンツファイルが存在する場合、 true
     */
    @JvmStatic
    fun isContentsExist(context: Context, entity: MyLibraryItem): Boolean {
        val file = getDownloadedFile(context, entity)
        return file != null
    }

    /**
     * 一時ディレクトリにある対象ファイルの存在有無を取得する
     *
     *
     * @param context コンテキスト
     * @param entity ライブラリ データモデル
     * @return 対応したファイルが存在する場合、 true
     */
    @JvmStatic
    fun isTmpFileExist(context: Context, entity: MyLibraryItem): Boolean {
        return getDownloadTmpFile(context, entity, true) != null
    }

    /**
     * 保持している外部ストレージのダウンロード先パスのキャッシュをクリアするメソッド。
     */
    fun clearDownloadExternalStoragePathCache() {
        // The next lookup reads the external storage path again, e.g. after a card is mounted or
        // removed.
        this.cachedDownloadExternalStoragePath = null
    }

    /**
     * ダウンロード対象のファイル保存先のパスを取得する
     *
     *
     * @param context コンテキスト
     * @param entity ライブラリ データモデル
     * @return ダウンロードファイル保存先パス＋ファイル名
     */
    fun getOutputFile(context: Context, entity: MyLibraryItem): File? {
        // The item's entry type serves as the store code, so only "DMM" entries get an output
        // file.
        val dir = getOutputDownloadDir(context, entity, getSaveLocation(context)) ?: return null
        return File(dir, entity.fileName)
    }

    /**
     * 対象コンテンツファイルを取得する
     *
     *
     * @param context コンテキスト
     * @param entity ライブラリ データモデル
     * @param forceGetMode trueの場合保存先設定値に関わらず内部ストレージ外部ストレージの両方の保存先を確認する
     * @return 指定したタイトルに対応したコンテンツファイル
     */
    private fun getDownloadedFile(context: Context, entity: MyLibraryItem, forceGetMode: Boolean): File? {
        return if (forceGetMode) {
            // まずは内部ストレージからダウンロード済みファイルを取得
            var file = getDownloadedFile(context, entity, STORAGE_LOCATION_INTERNAL)
            // Internal storage wins when the same file is in both places.
            if (file == null) { // 内部ストレージになければ外部ストレージからダウンロード済みファイルを取得を試みる
                file = getDownloadedFile(context, entity, STORAGE_LOCATION_EXTERNAL)
            }
            file

        } else {
            // 現在設定されているストレージにあるかだけを調べる
            getDownloadedFile(context, entity, getSaveLocation(context))
        }
    }

    /**
     * コンテンツの保存ディレクトリを取得する
     *
     * @param context コンテキスト
     * @param entity ライブラリ データモデル
     * @param saveLocation 保存先の設定値
     * @return コンテンツの保存ディレクトリパス
     */
    private fun getOutputDownloadDir(context: Context, entity: MyLibraryItem, saveLocation: Int): String? {
        return getOutputDownloadDir(context, entity.userId, entity.entryType, saveLocation)
    }

    /**
     * 指定した保存先から対象コンテンツファイルを取得する
     *
     *
     * @param context コンテキスト
     * @param entity ライブラリ データモデル
     * @param saveLocation ユーザーが選択した保存先
     * @return 指定したライブラリ に対応したコンテンツファイルを、なければnull
     */
    private fun getDownloadedFile(context: Context,
                                  entity: MyLibraryItem,
                                  saveLocation: Int): File? {
        val dir = getOutputDownloadDir(context, entity, saveLocation) ?: return null
        val file = File(dir, entity.fileName)
        // A directory with the file's name is treated as no file.
        return if (file.isFile) file else null
    }

}
