/*
 * Data-class implementation of the notification state; permission defaults to not granted.
 */
package com.galratix.app.books.ui.screens.notification.model

data class NotificationUiStateImpl(
    override val isPermissionGranted: Boolean = false
) : NotificationUiState
