/*
 * Shows a scrollable screen with an explanatory text and a button that asks for a login refresh.
 * The stateful entry point takes the view model's click handler and passes it, with a remembered
 * scroll state, to a stateless composable, which the preview also renders with a no-op callback.
 */
package com.galratix.app.books.ui.screens.loginrefresh

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R

@Composable
fun LoginRefreshScreen(viewModel: LoginRefreshViewModel, modifier: Modifier = Modifier) {
  // Wrapping the bound reference in rememberUpdatedState keeps the value read here pointing at the
  // current view model, even if another one is passed on a later recomposition.
  val onRefreshClick by rememberUpdatedState(viewModel::onRefreshClick)
  LoginRefreshComposable(
    onRefreshClick = onRefreshClick,
    scrollState = rememberScrollState(),
    modifier = modifier,
  )
}

@Composable
fun LoginRefreshComposable(
  onRefreshClick: () -> Unit,
  scrollState: ScrollState,
  modifier: Modifier = Modifier,
) {
  // Padding comes after verticalScroll, so it sits inside the scrolled content and moves with it.
  Column(
    modifier
      .verticalScroll(scrollState)
      .padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      text = stringResource(R.string.login_refresh_text),
      color = MaterialTheme.colorScheme.onSurface,
      style = MaterialTheme.typography.bodyMedium
    )
    Spacer(Modifier.height(24.dp))
    Button(onClick = { onRefreshClick() }) {
      Text(text = stringResource(R.string.login_refresh_title))
    }
  }
}

@BooksVariationPreview
@Composable
fun LoginRefreshScreenPreview() {
  BooksTheme {
    // An empty callback lets the preview render without a view model.
    LoginRefreshComposable(
      onRefreshClick = {},
      scrollState = rememberScrollState(),
    )
  }
}
