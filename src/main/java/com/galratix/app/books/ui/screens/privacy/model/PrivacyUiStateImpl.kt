/*
 * Immutable value holder for PrivacyUiState, with generated equals and copy.
 */
package com.galratix.app.books.ui.screens.privacy.model

/**
 * The constructor puts isBookshelfLockEnabled before isBiometricEnabled, unlike the interface, so
 * positional calls must follow this order; isGooglePlay defaults to true when omitted.
 */
data class PrivacyUiStateImpl(
    override val isLogin: Boolean,
    override val canUseBiometricHW: Boolean,
    override val canUseBiometricAuthenticate: Boolean,
    override val isAppLockEnabled: Boolean,
    override val isBookshelfLockEnabled: Boolean,
    override val isBiometricEnabled: Boolean,
    override val isGooglePlay: Boolean = true
) : PrivacyUiState
