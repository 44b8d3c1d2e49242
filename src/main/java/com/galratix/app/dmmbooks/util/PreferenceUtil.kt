/*
 * Reads and writes values in the app's default SharedPreferences, where each key is a string
 * resource resolved through the Context, so callers pass resource ids rather than raw key strings.
 * Writes use apply, so they update the in-memory values at once and reach disk asynchronously. The
 * download location setting gets extra handling on top of the typed getters and setters. The
 * stored value is checked against storage availability and can be reset to null when unusable.
 * Each change made through setDownloadStorageLocation is reported to CrashReporter.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import androidx.annotation.BoolRes
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.crashreport.CrashReporter
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType

/**
 * SharedPreferencesアクセス用ユーティリティ
 *
 */
object PreferenceUtil {

    /**
     * These are the stored values of the download location setting, and only PREF_STORAGE_EXTERNAL
     * triggers the external-storage availability check.
     */
    const val PREF_STORAGE_INTERNAL = "0"
    const val PREF_STORAGE_EXTERNAL = "1"

    /**
     * 真偽値を取り出す
     *
     */
    @JvmStatic
    fun getBoolean(context: Context, @StringRes resId: Int): Boolean {
        // An unset key reads as false.
        return getBoolean(context, resId, false)
    }

    /**
     * 真偽値を取り出す
     *
     */
    @JvmStatic
    fun getBoolean(context: Context, @StringRes resId: Int, defValue: Boolean): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getBoolean(context.getString(resId), defValue)
    }

    /**
     * 真偽値を取り出す
     *
     */
    fun getBoolean(context: Context, @StringRes resId: Int, @BoolRes boolResId: Int): Boolean {
        // The default comes from a bool resource, so it can differ by resource configuration.
        val defValue = context.resources.getBoolean(boolResId)
        return getBoolean(context, resId, defValue)
    }

    /**
     * 真偽値を保存する
     *
     */
    @JvmStatic
    fun putBoolean(context: Context, @StringRes resId: Int, value: Boolean) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // apply updates the in-memory preferences immediately, so a read right after sees the new
        // value even before the disk write finishes.
        sharedPreferences.edit().putBoolean(context.getString(resId), value).apply()
    }

    /**
     * 整数値を取り出す
     *
     */
    fun getInt(context: Context, @StringRes resId: Int): Int {
        // An unset key reads as 0, and a key stored with another type makes
        // SharedPreferences.getInt throw ClassCastException.
        return getInt(context, resId, 0)
    }

    /**
     * 整数値を取り出す
     *
     */
    fun getInt(context: Context, @StringRes resId: Int, defValue: Int): Int {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getInt(context.getString(resId), defValue)
    }

    /**
     * 整数値を保存する
     *
     */
    fun putInt(context: Context, @StringRes resId: Int, value: Int) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPreferences.edit().putInt(context.getString(resId), value).apply()
    }

    /**
     * 文字列を取り出す
     *
     */
    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int): String? {
        // A null default means an unset key reads as null.
        return getString(context, resId, null)
    }

    /**
     * 文字列を取り出す
     *
     */
    @JvmStatic
    fun getString(context: Context, @StringRes resId: Int, defValue: String?): String? {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getString(context.getString(resId), defValue)
    }

    /**
     * 文字列を保存する
     *
     */
    @JvmStatic
    fun putString(context: Context, @StringRes resId: Int, value: String?) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPreferences.edit().putString(context.getString(resId), value).apply()
    }

    /**
     * ダウンロード先として指定された文字列のValidation
     *
     */
    @JvmStatic
    fun validateDownloadStorageLocation(context: Context) {
        // An unusable stored location is cleared to null, which isExternalStorageLocationAvailable
        // then treats as usable.
        if (!isDownloadStorageLocationAvailable(context)) {
            setDownloadStorageLocation(context, null)
        }
    }

    /**
     * 指定されたコンテクストがダウンロード可能かどうかを判定
     *
     */
    fun isDownloadStorageLocationAvailable(context: Context): Boolean {
        return FileUtil.isStorageAvailable() && isExternalStorageLocationAvailable(context)
    }

    /**
     * ダウンロード可能かどうかを判定
     *
     */
    private fun isDownloadStorageLocationAvailable(context: Context, value: String?): Boolean {
        return FileUtil.isStorageAvailable() && isExternalStorageLocationAvailable(context, value)
    }

    /**
     * 外部ストレージが設定されていたら、読み書き可能かどうかを判定
     *
     */
    private fun isExternalStorageLocationAvailable(context: Context): Boolean {
        val value = getString(context, R.string.pref_key_download_storage_location)
        return isExternalStorageLocationAvailable(context, value)
    }

    /**
     * 外部ストレージが設定されていたら、読み書き可能かどうかを判定
     *
     */
    private fun isExternalStorageLocationAvailable(context: Context, value: String?): Boolean {
        // True when no location is set or it is anything other than PREF_STORAGE_EXTERNAL; for
        // example "0" passes without a check, while "1" passes only if FileUtil reports external
        // storage available.
        return value == null || value != PREF_STORAGE_EXTERNAL || FileUtil.isExternalStorageAvailable(context)
    }

    /**
     * ダウンロードストレージの設定を取り出す
     *
     */
    @JvmStatic
    fun getDownloadStorageLocation(context: Context): String? {
        return getString(context, R.string.pref_key_download_storage_location)
    }

    /**
     * ダウンロード先を設定する
     *
     */
    fun setDownloadStorageLocation(context: Context, value: String?) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPreferences.edit().putString(context.getString(R.string.pref_key_download_storage_location), value).apply()
        // Reported on every set, including the reset to null from validateDownloadStorageLocation.
        CrashReporter.noticeStorageLocation(context)
    }

    /**
     * ダウンロード先を設定する
     *
     */
    @JvmStatic
    fun trySetDownloadStorageLocation(context: Context, value: String?): Boolean {
        // Unlike validateDownloadStorageLocation, this checks the candidate value before storing
        // it and leaves the stored setting untouched when it is unusable.
        return if (isDownloadStorageLocationAvailable(context, value)) {
            setDownloadStorageLocation(context, value)
            true
        } else {
            false
        }
    }

    /**
     * ダウンロード先の選択肢を返す
     *
     */
    @JvmStatic
    fun getDownloadStorageLocationChoiceList(context: Context): Array<String> {
        return ResourceUtil.getResourcesStringArray(context, R.array.dialog_storage_location_items).let {
            // Without external storage only the first array entry is offered, so the resource
            // array's order matters and it must not be empty, or it[0] throws.
            if (FileUtil.isExternalStorageAvailable(context)) it else arrayOf(it[0])
        }
    }

    /**
     * デフォルトの本棚画面の種類を取り出す
     *
     */
    fun getDefaultBrowsingType(context: Context): DefaultBrowsingType {
        // The resource default applies only when the key is absent.
        val value = getString(
                context,
                R.string.pref_key_default_browsing_type,
                context.getString(R.string.pref_default_default_browsing_type)
        )
        // valueOf throws IllegalArgumentException for a stored name that matches no
        // DefaultBrowsingType constant; ASK covers only a null result.
        return value?.let { DefaultBrowsingType.valueOf(it) } ?: DefaultBrowsingType.ASK
    }

    /**
     * 指定した設定値を持ってるか
     *
     */
    fun contains(context: Context, @StringRes resId: Int): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // True even when the stored value equals what a getter's default would return, which the
        // getters alone cannot tell apart.
        return sharedPreferences.contains(context.getString(resId))
    }

    /**
     * 指定した設定値を削除する
     *
     */
    @JvmStatic
    fun removeData(context: Context, @StringRes resId: Int) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPreferences.edit().remove(context.getString(resId)).apply()
    }
}
