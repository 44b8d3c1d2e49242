/*
 * Builds a padded column that holds a centered icon, a headline, a subtext line and a button. The
 * caller passes in the button's click handler and a flag that changes only the button's label, not
 * what a click does. Colors and text styles come from the current MaterialTheme, so the block
 * follows the host theme.
 */
package com.galratix.app.books.ui.screens.notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galratix.app.books.utils.symbols.NotificationsOff
import com.galratix.app.dmmbooks.R

/**
 * Keeps no state of its own and reads isPermissionGranted on each recomposition, so the label
 * changes whenever the caller passes a new value.
 */
@Composable
fun NotificationDescription(
    modifier: Modifier = Modifier,
    onButtonClicked: () -> Unit,
    isPermissionGranted: Boolean
) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each child sets align(CenterHorizontally) itself, which overrides the column's
        // Alignment.Start for that child. Without it, the element would sit at the start edge.
        Icon(
            imageVector = Icons.Rounded.NotificationsOff,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(32.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // This gap and the next two, 16, 4 and 24 dp, separate the icon from the headline, the
        // headline from the subtext, and the subtext from the button.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.notification_settings_headline),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(id = R.string.notification_settings_subtext),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The click goes straight to the caller's handler, with no check of the permission flag.
        Button(
            onClick = { onButtonClicked() },
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) {
            // True shows the permission-settings text and false the notification-settings text.
            // For example, once the view model's state reports the permission as granted, the
            // screen passes true and the permission-settings label appears.
            Text(
                text = stringResource(
                    id =
                        if (isPermissionGranted) {
                            R.string.permission_settings_button_text
                        } else {
                            R.string.notification_settings_button_text
                        },
                ),
            )
        }
    }
}
