/*
 * Declares the notification screen's read-only UI state: whether permission has been granted.
 */
package com.galratix.app.books.ui.screens.notification.model

interface NotificationUiState {
    // 許可取得確認
    val isPermissionGranted: Boolean
}
