/*
 * Renders a passcode entry screen by collecting a view model's state and passing it to a stateless
 * layout, with input callbacks routed back to the view model. PasscodeScreen wraps the layout in
 * the app theme and calls the view model's onCreate on the create lifecycle event.
 * PasscodeComponents stacks a bold summary line, a message line, the input field and an optional
 * error-colored warning in a centered, vertically scrolling column.
 */
package com.galratix.app.books.ui.screens.passcode

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.galratix.app.books.StringResource
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.passcode.model.PasscodeUiState
import com.galratix.app.books.ui.screens.passcode.model.PasscodeUiStateImpl
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R

@Composable
fun PasscodeScreen(
    viewModel: PasscodeViewModel,
    modifier: Modifier = Modifier,
) {
    // Delegation reads the state flow's current value, and every new emission triggers
    // recomposition with the latest state.
    val uiState by viewModel.uiState.collectAsState()
    // rememberUpdatedState keeps the newest bound method reference, so callbacks passed down call
    // the current view model if that parameter changes, without rebuilding whatever holds them.
    val onPasscodeDone by rememberUpdatedState(viewModel::onPasscodeDone)
    val onUpdatePasscode by rememberUpdatedState(viewModel::onUpdatePasscode)
    BooksTheme {
        PasscodeComponents(
            uiState = uiState,
            modifier = modifier,
            onPasscodeDone = onPasscodeDone,
            onUpdatePasscode = onUpdatePasscode,
        )
    }
    // The block runs when the lifecycle owner dispatches ON_CREATE, independent of recomposition,
    // so onCreate is not re-invoked on every state change.
    LifecycleEventEffect(event = Lifecycle.Event.ON_CREATE) { viewModel.onCreate() }
}

@Composable
fun PasscodeComponents(
    uiState: PasscodeUiState,
    modifier: Modifier = Modifier,
    onPasscodeDone: (String) -> Unit = {},
    onUpdatePasscode: () -> Unit = {},
    scrollState: ScrollState = rememberScrollState(),
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = uiState.summaryText.getValue(),
            modifier = Modifier.padding(top = 32.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = uiState.messageText.getValue(),
            modifier = Modifier.padding(top = 12.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        // The partial input text is dropped on each update, so only the fact of a change reaches
        // onUpdatePasscode, while the finished input string is forwarded on done.
        PasscodeInput(
            onPasscodeUpdate = { _ -> onUpdatePasscode() },
            onPasscodeDone = { input -> onPasscodeDone(input) },
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(top = 24.dp),
        )
        // When warningText is null, nothing is drawn, including its 24dp top padding.
        uiState.warningText?.let { warningText ->
            Text(
                text = warningText.getValue(),
                modifier = Modifier.padding(top = 24.dp),
                color = MaterialTheme.colorScheme.error,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@BooksVariationPreview
@Composable
fun PasscodeComponentPreView() {
    // The preview passes null as the first argument and three fixed string resources, so it shows
    // the layout without a view model.
    PasscodeComponents(
        uiState = PasscodeUiStateImpl(
            null,
            StringResource(R.string.passcode_setup_title),
            StringResource(R.string.passcode_setup_message),
            StringResource(R.string.passcode_setup_summary),
        ),
    )
}
