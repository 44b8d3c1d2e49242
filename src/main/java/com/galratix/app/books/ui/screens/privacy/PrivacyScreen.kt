/*
 * Renders the privacy settings screen by collecting the view model's state and passing it, with
 * the view model's change handlers, to a scrolling column of switches. Flags in that state decide
 * what shows: login status adds the bookshelf lock switch, and biometric hardware support adds the
 * biometric section.
 */
package com.galratix.app.books.ui.screens.privacy

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.privacy.model.PrivacyUiState
import com.galratix.app.books.ui.theme.BooksTheme

@Composable
fun PrivacyScreen(
    viewModel: PrivacyViewModel,
    modifier: Modifier = Modifier,
) {
    val uiState by viewModel.uiState.collectAsState()
    // rememberUpdatedState keeps these handler values pointing at the current view model's methods
    // across recompositions.
    val onAppLockChanged by rememberUpdatedState(viewModel::onAppLockChanged)
    val onLockBookshelfChanged by rememberUpdatedState(viewModel::onLockBookshelfChanged)
    val onBiometricEnabledChanged by rememberUpdatedState(viewModel::onBiometricEnabledChanged)
    PrivacyComponents(
        uiState = uiState,
        modifier = modifier,
        onAppLockChanged = onAppLockChanged,
        onLockBookshelfChanged = onLockBookshelfChanged,
        onBiometricEnabledChanged = onBiometricEnabledChanged
    )
}

@Composable
fun PrivacyComponents(
    uiState: PrivacyUiState,
    modifier: Modifier = Modifier,
    onAppLockChanged: (Boolean) -> Unit,
    onLockBookshelfChanged: (Boolean) -> Unit,
    onBiometricEnabledChanged: (Boolean) -> Unit,
    scrollState: ScrollState = rememberScrollState(),
) = Column(
    modifier = modifier
        .verticalScroll(scrollState)
        .padding(vertical = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    AppLockSwitch(isChecked = uiState.isAppLockEnabled, onCheckedChanged = onAppLockChanged)

    // The bookshelf lock switch is shown only to logged-in users.
    if (uiState.isLogin) {
        BookshelfLockSwitch(
            isChecked = uiState.isBookshelfLockEnabled,
            onCheckedChanged = onLockBookshelfChanged
        )
    }

    // Padding on an empty Spacer gives it 12dp of height, separating the switches from the
    // annotation text.
    Spacer(modifier = Modifier.padding(bottom = 12.dp))

    AnnotationText()

    // Without biometric hardware, the divider, header and biometric switch are all left out.
    if (uiState.canUseBiometricHW) {
        HorizontalDivider(modifier = Modifier.padding(vertical = 16.dp))

        HeaderText()

        Spacer(modifier = Modifier.padding(bottom = 8.dp))

        // Biometric switch is usable only while at least one lock is active
        val isEnabledBiometric = if (uiState.isLogin) {
            // For example, a logged-in user with app lock off, bookshelf lock on and biometric
            // authentication available gets an enabled switch. Logged out, the bookshelf flag is
            // ignored because its switch is hidden.
            uiState.canUseBiometricAuthenticate && (uiState.isAppLockEnabled || uiState.isBookshelfLockEnabled)
        } else {
            uiState.canUseBiometricAuthenticate && uiState.isAppLockEnabled
        }
        // The switch still shows the stored biometric setting while disabled.
        BiometricSwitch(isChecked = uiState.isBiometricEnabled, isEnabled = isEnabledBiometric, onCheckedChanged = onBiometricEnabledChanged)
    }
}

@BooksVariationPreview
@Composable
private fun PrivacyScreenPreview() =
    BooksTheme {
    }
