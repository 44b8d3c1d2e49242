/*
 * Read-only boolean flags for privacy screen state, supplied by the PrivacyUiStateImpl data class.
 */
package com.galratix.app.books.ui.screens.privacy.model

interface PrivacyUiState {
    val isLogin: Boolean
    val canUseBiometricHW: Boolean
    val canUseBiometricAuthenticate: Boolean
    val isAppLockEnabled: Boolean
    val isBiometricEnabled: Boolean
    val isBookshelfLockEnabled: Boolean
    val isGooglePlay: Boolean
}
