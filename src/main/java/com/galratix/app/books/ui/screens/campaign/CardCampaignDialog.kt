/*
 * Shows a campaign promotion as a modal card with an image, a title, a message and two buttons.
 * CardCampaignDialog picks a portrait or landscape layout from isPortrait. Both layouts combine
 * the same header (the image) and body (the texts and buttons), and pass the caller's modifier and
 * click callbacks down unchanged. The buttons do not close the dialog themselves, so the caller
 * must stop showing it. Null text and URL fields become empty strings, and previews draw a
 * placeholder instead of loading the image.
 */
package com.galratix.app.books.ui.screens.campaign

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.campaign.model.CardCampaignItem
import com.galratix.app.books.ui.theme.BooksTheme

@Composable
fun CardCampaignDialog(
    item: CardCampaignItem,
    isPortrait: Boolean,
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {},
    onDismissRequest: () -> Unit = {},
) {
    // Turning off usePlatformDefaultWidth lets the width caps below (300dp portrait, 480dp
    // landscape) set the card width instead of the platform's default dialog width. With the
    // default properties, onDismissRequest fires on a back press or a tap outside.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        if (isPortrait) {
            // The 300dp cap matches the body's own 300dp cap, so the image and the text share one
            // column width.
            CardCampaignPortraitLayout(
                item = item,
                modifier = modifier
                    .widthIn(max = 300.dp),
                onPrimaryButtonClick = onPrimaryButtonClick,
                onSecondaryButtonClick = onSecondaryButtonClick,
            )
        } else {
            // The 200dp minimum height holds the 200dp square image, and the body gets what is
            // left of the 480dp maximum, at most 280dp.
            CardCampaignLandscapeLayout(
                item = item,
                modifier = modifier
                    .sizeIn(
                        minHeight = 200.dp,
                        maxWidth = 480.dp,
                    ),
                onPrimaryButtonClick = onPrimaryButtonClick,
                onSecondaryButtonClick = onSecondaryButtonClick,
            )
        }
    }
}

@Composable
private fun CardCampaignLandscapeLayout(
    item: CardCampaignItem,
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {},
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The size is fixed at 200dp and aspectRatio keeps it square. A null landscape URL is
            // passed on as an empty string.
            CardCampaignHeader(
                imageUrl = item.landscapeImageUrl.orEmpty(),
                modifier = Modifier
                    .size(200.dp)
                    .aspectRatio(1.0f),
            )
            // The minimum height matches the image, which gives the body's SpaceBetween spare
            // height and pushes the button row to the bottom edge.
            CardCampaignBody(
                item = item,
                modifier = Modifier
                    .heightIn(min = 200.dp),
                onPrimaryButtonClick = onPrimaryButtonClick,
                onSecondaryButtonClick = onSecondaryButtonClick,
            )
        }
    }
}

@Composable
private fun CardCampaignPortraitLayout(
    item: CardCampaignItem,
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {},
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Height follows width here: a 300dp-wide card gives an image 300 / 1.5 = 200dp tall.
            CardCampaignHeader(
                imageUrl = item.portraitImageUrl.orEmpty(),
                modifier = Modifier
                    .aspectRatio(1.5f),
            )
            // There is no minimum height in this layout, so SpaceBetween has nothing to spread and
            // the buttons sit right under the message.
            CardCampaignBody(
                item = item,
                modifier = Modifier
                    .widthIn(max = 300.dp),
                onPrimaryButtonClick = onPrimaryButtonClick,
                onSecondaryButtonClick = onSecondaryButtonClick,
            )
        }
    }
}

@Composable
private fun CardCampaignHeader(
    imageUrl: String,
    modifier: Modifier = Modifier,
) {
    // Previews cannot load remote images, so a placeholder is drawn instead
    if (LocalInspectionMode.current) {
        // The placeholder takes its size from the caller's modifier, is filled with the background
        // colour and has a centred label.
        Box(contentAlignment = Alignment.TopStart) {
            Image(
                modifier = modifier,
                painter = ColorPainter(MaterialTheme.colorScheme.background),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = "Image Area",
            )
        }
    } else {
        // Coil loads the URL in the background and draws it once it arrives. An empty string comes
        // from a null URL field.
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = modifier,
        )
    }
}

@Composable
private fun CardCampaignBody(
    item: CardCampaignItem,
    modifier: Modifier = Modifier,
    onPrimaryButtonClick: () -> Unit = {},
    onSecondaryButtonClick: () -> Unit = {},
) {
    // The top-level column puts the text group at the top and the buttons at the bottom whenever
    // the parent gives it more height than its content needs.
    Column(
        modifier = modifier
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 12.dp,
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at two lines and the message at three, both with an ellipsis, so
            // long campaign text cannot push the buttons off the card.
            Text(
                text = item.title.orEmpty(),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = item.message.orEmpty(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // The weighted spacer takes all free width and pushes both buttons to the end. The 8dp
            // spacing also applies between it and the outlined button.
            Spacer(modifier = Modifier.weight(1f))
            OutlinedButton(onClick = { onSecondaryButtonClick() }) {
                Text(
                    text = item.secondaryButtonText.orEmpty(),
                    color = MaterialTheme.colorScheme.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The filled primary button comes last, so it sits at the far end of the row.
            Button(onClick = { onPrimaryButtonClick() }) {
                Text(
                    text = item.primaryButtonText.orEmpty(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * The preview passes null URLs, which is fine because inspection mode draws the placeholder
 * anyway. It shows only the landscape layout. The three-line message fills the message's
 * three-line limit.
 */
@BooksVariationPreview
@Composable
private fun CardCampaignDialogPreview() {
    BooksTheme {
        CardCampaignDialog(
            item = CardCampaignItem(
                landscapeImageUrl = null,
                portraitImageUrl = null,
                title = "50% OFF SALE",
                message = "It is a sale message A\ndiscount is 50% off\ndiscount is 50% off",
                primaryButtonText = "See More",
                secondaryButtonText = "Later",
            ),
            isPortrait = false,
        )
    }
}
