/*
 * Single-purpose screen that sets a layout and shows NoticeDialogFragment on every onCreate,
 * including recreation.
 */
package com.galratix.app.dmmbooks.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.dialog.NoticeDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class NoticeDialogActivity : Hilt_NoticeDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppResourceIds.layout.activity_notice_dialog)
        NoticeDialogFragment.show(supportFragmentManager)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, NoticeDialogActivity::class.java)
        }
    }
}
