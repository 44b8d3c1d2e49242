/*
 * Adds the update notification dialog at most once per flag: the caller's BooleanRef is checked
 * first and set only after the dialog is added, so later calls with it return early.
 */
package com.galratix.app.dmmbooks.shelf

import com.galratix.app.dmmbooks.dialog.UpdateNotificationDialog

import kotlin.jvm.internal.Ref

internal fun MainShelfActivity.showUpdateNotice(
    isUpdateNoticeShown: Ref.BooleanRef,
    message: String,
    isForce: Boolean,
    versionCode: Int,
    uri: String
) {
    if (isUpdateNoticeShown.element) return

    UpdateNotificationDialog.newInstance(
        message = message,
        forceUpdate = isForce,
        remoteVersionCode = versionCode,
        updateUrl = uri,
        false,
        false,
    ).apply {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(this, "UpdateNotification")
        // Runs synchronously and is allowed after state saving, so the fragment is added before
        // the flag is set.
        transaction.commitNowAllowingStateLoss()
    }
    isUpdateNoticeShown.element = true
}
