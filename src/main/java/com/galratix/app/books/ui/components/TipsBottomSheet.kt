/*
 * Draws a one-off tip as a modal bottom sheet: a full-width image, a title and a message from
 * resources, and a close button, under a drag handle shared by the app's sheets. The caller owns
 * visibility. A swipe down, a tap on the scrim and the close button all end in the same onClose,
 * and the sheet shows for as long as the caller keeps composing it. The handle is a separate
 * public composable so other sheets can reuse the same bar.
 */
package com.galratix.app.books.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galratix.app.dmmbooks.R

/** Bottom sheet that introduces a feature with an image, a title and a message. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TipsBottomSheet(
    @DrawableRes sheetImage: Int,
    @StringRes titleId: Int,
    @StringRes messageId: Int,
    onClose: () -> Unit,
) {
    // onClose serves both as the dismiss request and as the button action, so the caller has one
    // place to clear its flag. If the flag is not cleared, the sheet opens again on the next
    // composition.
    ModalBottomSheet(onDismissRequest = onClose, dragHandle = { BooksBottomSheetHandle() }) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // FillWidth scales the drawable to the column's inner width, which is the screen width
            // less 48dp of padding, and the height follows the image's own aspect ratio. The null
            // description marks the image as decorative.
            Image(
                painter = painterResource(sheetImage),
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth(),
            )
            Text(text = stringResource(titleId), style = MaterialTheme.typography.titleLarge)
            Text(text = stringResource(messageId), style = MaterialTheme.typography.bodyMedium)
            // The close button takes the column's full width, so it lines up with the image above
            // it.
            Button(onClick = onClose, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.close))
            }
        }
    }
}

/** Drag handle at the top of the app's bottom sheets. */
@Composable
fun BooksBottomSheetHandle(modifier: Modifier = Modifier) {
    // The 12dp vertical padding sets the touch and spacing area around the bar. The caller's
    // modifier applies to this outer box only.
    Box(modifier = modifier.padding(vertical = 12.dp)) {
        // A 32 by 4dp bar with 2dp corners has fully rounded ends, since the radius is half the
        // height. It uses onSurfaceVariant at 40% alpha.
        Box(
            modifier = Modifier
                .size(width = 32.dp, height = 4.dp)
                .background(MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f), RoundedCornerShape(2.dp)),
        )
    }
}
