/*
 * Lets sync code show a success message to the user by string resource.
 */
package com.galratix.app.dmmbooks.shelf.sync

import androidx.annotation.StringRes

// 同期処理のユーザーへの通知を行うインターフェース
public interface SyncEventUserNotifier {
    fun notifySyncSuccess(@StringRes messageResId: Int)
}
