package com.galratix.app.dmmbooks.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * 設定値保存の管理クラス
 */
abstract class BasePreference
/**
 * コンストラクタ
 *
 * @param context　コンテキスト
 * @param name　設定値に紐づく名前
 */
constructor(context: Context, name: String?) {

    /**
     * 保存先のSharedPreferences
     */
    private val pref: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * preferenceのEditorを取得する
     *
     * @return SharedPreferences.Editor
     */
    protected fun edit(): SharedPreferences.Editor {
        // The caller must commit or apply the returned Editor, otherwise nothing is saved.
        return pref.edit()
    }

    /**
     * keyに紐づくbooleanを取得
     * preferenceに存在しない場合はdefault valueを返す
     *
     * @param key  key値
     * @param defValue default value
     * @return key値に一致するkeyに紐づくvalue
     */
    protected fun getBoolean(key: String?, defValue: Boolean): Boolean {
        // A key holding a non-boolean value throws ClassCastException; defValue covers only a
        // missing key.
        return pref.getBoolean(key, defValue)
    }

    /**
     * keyに紐づくintを取得
     * preferenceに存在しない場合はdefault valueを返す
     *
     * @param key  key値
     * @param defValue default value
     * @return key値に一致するkeyに紐づくvalue
     */
    protected fun getInt(key: String?, defValue: Int): Int {
        return pref.getInt(key, defValue)
    }

    /**
     * keyに紐づくstringを取得
     * preferenceに存在しない場合はdefault valueを返す
     *
     * @param key  key値
     * @param defValue default value
     * @return key値に一致するkeyに紐づくvalue
     */
    protected fun getString(key: String?, defValue: String?): String? {
        return pref.getString(key, defValue)
    }

    /**
     * booleanを保存
     *
     * @param key  key値
     * @param value to save value
     */
    protected fun putBoolean(key: String?, value: Boolean) {
        // apply() updates memory at once and writes to disk asynchronously, so a read right after
        // already sees the new value.
        pref.edit().putBoolean(key, value).apply()
    }

    /**
     * intを保存
     *
     * @param key  key値
     * @param value to save value
     */
    protected fun putInt(key: String?, value: Int) {
        pref.edit().putInt(key, value).apply()
    }

    /**
     * stringを保存
     *
     * @param key  key値
     * @param value to save value
     */
    protected fun putString(key: String?, value: String?) {
        pref.edit().putString(key, value).apply()
    }
}
