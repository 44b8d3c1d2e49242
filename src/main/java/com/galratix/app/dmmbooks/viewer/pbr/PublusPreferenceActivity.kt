/*
 * Shows the viewer's display settings in one fragment and reports any change to the caller through
 * the activity result. onCreate attaches the settings fragment and starts listening to the
 * viewer's named preferences file. From then on, every write to that file, whatever the key, sets
 * RESULT_SETTING_CHANGED, and onDestroy stops the listening. Callers start the screen with the
 * intent that createIntent builds.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.ContentType
import com.galratix.app.dmmbooks.database.entity.PublusMode

/**
 * ビューアの設定画面。設定が変わった場合は結果コード [RESULT_SETTING_CHANGED] を返す
 */
class PublusPreferenceActivity : PublusBaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept in a field so that onDestroy unregisters the listener on the same object it was
     * registered on.
     */
    private lateinit var preferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResourceIds.layout.publus_pref_list)

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and replacing it again would put a new instance in place of the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(AppResourceIds.id.publus_preference_frame_area, PublusDisplaySettingsPreferenceFragment())
                .commit()
        }
        preferences = getSharedPreferences("jp.welvimex.android.chogazo.viewer_preferences", MODE_PRIVATE)
        // The listener reacts only to writes made after this point, so opening and closing the
        // screen without changes leaves the activity's default result.
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onDestroy() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * Any key, including a null key, marks the settings as changed. Nothing resets the result
     * afterwards, so one change is enough for the caller to see RESULT_SETTING_CHANGED.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        setResult(RESULT_SETTING_CHANGED)
    }

    companion object {
        /** 設定が変わった場合の結果コード */
        const val RESULT_SETTING_CHANGED = 100

        private const val EXTRA_PUBLUS_MODE = "EXTRA_PUBLUS_MODE"
        private const val EXTRA_CONTENT_TYPE = "EXTRA_CONTENT_TYPE"

        /**
         * Builds the launch intent, with the mode and the content type carried as extras under the
         * private keys above.
         */
        @JvmStatic
        fun createIntent(context: Context, publusMode: PublusMode, contentType: ContentType): Intent =
            Intent(context, PublusPreferenceActivity::class.java)
                .putExtra(EXTRA_PUBLUS_MODE, publusMode)
                .putExtra(EXTRA_CONTENT_TYPE, contentType)
    }
}
