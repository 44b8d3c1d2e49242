/*
 * Provides the shared building blocks of catalog screens: a fixed-width card made of a header slot
 * for the cover and a text body, horizontal carousels and section headers, labels, campaign text,
 * viewer buttons, and loading and error states. Several pieces are objects with an invoke operator
 * plus a Placeholder of matching shape, so a card can swap real content for grey blocks of the
 * same footprint while it loads. RecommendItemCard composes these pieces into one card; RowLabels
 * feeds labels through RowLabelsItemContent and RowLabelsItemContentType.
 */
package com.galratix.app.books.ui.screens.catalog.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.galratix.app.books.StringData
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.RecommendItem
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.ui.screens.catalog.common.model.campaignTextForCarousel
import com.galratix.app.books.utils.symbols.Bookmark
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.books.domain.model.Thumbnail as ThumbnailModel

/** Width of a card in the catalog carousels. */
private val CatalogCardWidth = 100.dp

/** Colour of the grey blocks drawn while a card loads. */
@Composable
private fun placeholderColor(): Color = MaterialTheme.colorScheme.surfaceVariant

/** Thumbnail slot at the top of a card; covers keep a 0.7 width-to-height ratio. */
@Composable
fun CatalogHeader(modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    // At 100dp wide and a 0.7 ratio the slot is about 142.9dp tall (100 / 0.7). Bottom-centre
    // alignment sits a shorter cover on the slot's lower edge.
    Box(
        modifier = modifier.width(CatalogCardWidth).aspectRatio(0.7f),
        contentAlignment = Alignment.BottomCenter,
        content = content,
    )
}

/** Text column under a card's thumbnail. */
@Composable
fun CatalogBody(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The width matches the header, so text under a cover never grows past the card.
    Column(
        modifier = modifier.width(CatalogCardWidth),
        verticalArrangement = Arrangement.Top,
        content = content,
    )
}

/** One section's horizontal list of cards. */
@Composable
fun CatalogCarousel(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit,
) {
    // The 16dp padding sits inside the scrolling area, so the first and last cards are inset at
    // rest but can scroll to the edges. The caller supplies listState when the scroll position
    // must outlive this composable.
    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = content,
    )
}

/** Section header row. */
@Composable
fun CatalogSectionHeader(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    rowContent: @Composable RowScope.() -> Unit,
) {
    // The padding is applied after fillMaxWidth, so it insets the content inside the full width
    // rather than shrinking the row.
    Row(
        modifier = modifier.fillMaxWidth().padding(contentPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
        content = rowContent,
    )
}

/**
 * Cover image. A rating-NG cover is hidden behind a notice unless [enableRatingNG] is false (for
 * example on a private series). With [needClickForZoom] a tap shows the cover enlarged.
 */
object CatalogThumbnail {
    @Composable
    operator fun invoke(
        thumbnail: ThumbnailModel,
        modifier: Modifier = Modifier,
        enableRatingNG: Boolean = true,
        showLabel: Boolean = true,
        contentScale: ContentScale = ContentScale.Fit,
        alignment: Alignment = Alignment.BottomCenter,
        needClickForZoom: Boolean = false,
    ) {
        // This is held by remember, not rememberSaveable, so an open zoom closes when the activity
        // is recreated.
        var isZoomed by remember { mutableStateOf(false) }
        // Both conditions must hold for the notice; passing enableRatingNG as false draws the real
        // cover of a rating-NG item.
        if (enableRatingNG && thumbnail.isRatingNG) {
            // The notice box keeps the cover's 0.7 ratio, so a hidden cover takes the same space
            // as a shown one.
            Box(
                modifier = modifier.fillMaxWidth().aspectRatio(0.7f).background(placeholderColor()),
                contentAlignment = Alignment.Center,
            ) {
                if (showLabel) {
                    Text(
                        text = stringResource(R.string.catalog_rating_ng_text),
                        style = MaterialTheme.typography.labelSmall,
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
            }
            // Returning here means neither the image nor the zoom dialog is composed, so a hidden
            // cover cannot be enlarged.
            return
        }
        AsyncImage(
            model = thumbnail.imageUrl,
            contentDescription = null,
            contentScale = contentScale,
            alignment = alignment,
            modifier = if (needClickForZoom) modifier.clickable { isZoomed = true } else modifier,
        )
        if (isZoomed) {
            // The enlarged view closes on back, on a tap outside, or on a tap on the image itself,
            // and each of these clears the same flag.
            Dialog(onDismissRequest = { isZoomed = false }) {
                AsyncImage(
                    model = thumbnail.imageUrl,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxWidth().clickable { isZoomed = false },
                )
            }
        }
    }

    @Composable
    fun Placeholder(modifier: Modifier = Modifier) {
        // The placeholder matches the notice box's shape, so the card keeps its size from loading
        // through to either result.
        Box(modifier = modifier.fillMaxWidth().aspectRatio(0.7f).background(placeholderColor()))
    }
}

object CatalogTitle {
    @Composable
    operator fun invoke(title: String, modifier: Modifier = Modifier) {
        // Two lines at most; longer titles end in an ellipsis, which keeps card heights within one
        // limit.
        Text(
            text = title,
            modifier = modifier,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    @Composable
    fun Placeholder(modifier: Modifier = Modifier) {
        // Only the height is set, so the width comes from the caller's modifier.
        Box(modifier = modifier.height(12.dp).background(placeholderColor()))
    }
}

/** A product label such as exclusive or pre-release; UNDEFINED draws nothing. */
object CatalogLabel {
    @Composable
    operator fun invoke(label: Label, needTopSpacer: Boolean = false, modifier: Modifier = Modifier) {
        // Returning before the Column means an unmapped label draws nothing, not even the optional
        // top spacer.
        val textRes = labelTextRes(label) ?: return
        Column(modifier = modifier) {
            if (needTopSpacer) Spacer(modifier = Modifier.height(4.dp))
            // Owned items, whether purchased or rented, use primary colours; every other label
            // uses the secondary container colours.
            val isOwned = label == Label.PURCHASED || label == Label.RENTING
            Text(
                text = stringResource(textRes),
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
                color = if (isOwned) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSecondaryContainer,
                modifier = Modifier
                    .background(
                        color = if (isOwned) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondaryContainer,
                        shape = RoundedCornerShape(2.dp),
                    )
                    .padding(horizontal = 4.dp, vertical = 1.dp),
            )
        }
    }

    @Composable
    fun Placeholder(modifier: Modifier = Modifier) {
        Box(modifier = modifier.size(width = 24.dp, height = 12.dp).background(placeholderColor()))
    }

    /**
     * The when has no else branch, so a new Label value must be mapped here before this compiles.
     */
    private fun labelTextRes(label: Label): Int? = when (label) {
        Label.UNDEFINED -> null
        Label.EXCLUSIVE -> R.string.catalog_label_exclusive
        Label.PRE_RELEASE -> R.string.catalog_label_pre_release
        Label.RESERVATION -> R.string.catalog_label_reservation
        Label.PURCHASED -> R.string.catalog_label_purchased
        Label.RENTING -> R.string.catalog_label_renting
        Label.SOLD_OUT -> R.string.catalog_label_sold_out
        Label.NEW_VOLUME -> R.string.catalog_label_new_volume
        Label.NEW_VOLUME_AVAILABLE -> R.string.catalog_label_new_volume_available
        Label.RESERVATION_AVAILABLE -> R.string.catalog_label_reservation_available
        Label.EXCLUSIVE_AVAILABLE -> R.string.catalog_label_exclusive_available
        Label.PRE_RELEASE_AVAILABLE -> R.string.catalog_label_pre_release_available
        Label.COMPLETED -> R.string.catalog_label_completed
        Label.HIATUS -> R.string.catalog_label_hiatus
    }
}

/** The labels of a series in one row. */
@Composable
fun RowLabels(labels: List<Label>, modifier: Modifier = Modifier) {
    // The count, the content type and the item content all index the same labels list, so every
    // index in 0 until size is valid for each of them.
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        items(
            count = labels.size,
            contentType = RowLabelsItemContentType(RowLabelsNullContentType, labels),
        ) { index ->
            RowLabelsItemContent(labels)(this, index)
        }
    }
}

object CatalogCampaignText {
    @Composable
    operator fun invoke(text: StringData, modifier: Modifier = Modifier) {
        // Campaign text is limited to one line in the error colour. A long text ends in an
        // ellipsis instead of pushing the card taller.
        Text(
            text = text.getValue(),
            modifier = modifier,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.error,
        )
    }

    @Composable
    fun Placeholder(modifier: Modifier = Modifier) {
        Box(modifier = modifier.height(10.dp).background(placeholderColor()))
    }
}

@Composable
private fun CatalogViewerButton(text: String, modifier: Modifier, enabled: Boolean, onClick: () -> Unit) {
    // The tight 8 by 4dp padding lets the label fit the card's 100dp width. Every viewer button
    // below differs only in its string.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
    ) {
        Text(text = text, maxLines = 1, style = MaterialTheme.typography.labelMedium)
    }
}

/** "Read free" button. */
@Composable
fun CatalogFreeViewerButton(modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit = {}) {
    CatalogViewerButton(stringResource(R.string.catalog_free_viewer_button_text), modifier, enabled, onClick)
}

/** Trial ("sample") button. */
@Composable
fun CatalogTrialViewerButton(modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit = {}) {
    CatalogViewerButton(stringResource(R.string.catalog_trial_viewer_button_text), modifier, enabled, onClick)
}

/** Expanded trial button. */
@Composable
fun CatalogTrialExpandedViewerButton(modifier: Modifier = Modifier, enabled: Boolean = true, onClick: () -> Unit = {}) {
    CatalogViewerButton(stringResource(R.string.catalog_expanded_trial_viewer_button_text), modifier, enabled, onClick)
}

/** Adds every volume of the series to the buy-later list. */
@Composable
fun AddAllToBuyLaterButton(modifier: Modifier = Modifier, onClickAddAllToBuyLaterButton: () -> Unit = {}) {
    // The icon is 18dp and followed by an 8dp gap before the text.
    OutlinedButton(onClick = onClickAddAllToBuyLaterButton, modifier = modifier) {
        Icon(imageVector = Icons.Rounded.Bookmark, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(R.string.catalog_add_all_buy_later_button_text))
    }
}

/** Progress placeholder for a section or a whole screen. */
@Composable
fun CatalogLoading(modifier: Modifier = Modifier, backgroundColor: Color = Color.Transparent) {
    // The indicator is centred in whatever size the modifier gives; without one the box wraps the
    // indicator.
    Box(modifier = modifier.background(backgroundColor), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** The error's title and message with a reload button. */
@Composable
fun CatalogLoadingError(appError: AppError, modifier: Modifier = Modifier, onClickReloadButton: () -> Unit = {}) {
    // The title and message come straight from the error, so this screen shows whatever text the
    // AppError carries.
    CatalogErrorContent(appError.errorTitle, appError.errorMessage, modifier, onClickReloadButton)
}

/** Shown instead of content while the device is offline. */
@Composable
fun CatalogOfflineError(modifier: Modifier = Modifier, onRetry: () -> Unit = {}) {
    // Offline uses the same layout as a load error, with fixed strings in place of an AppError.
    CatalogErrorContent(
        stringResource(R.string.app_error_title_offline),
        stringResource(R.string.alert_offline_message),
        modifier,
        onRetry,
    )
}

@Composable
private fun CatalogErrorContent(title: String, message: String, modifier: Modifier, onClick: () -> Unit) {
    // Arrangement.Center matters only when the modifier makes the column taller than its content.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = title, style = MaterialTheme.typography.titleSmall, textAlign = TextAlign.Center)
        Text(
            text = message,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 4.dp),
        )
        // The reload button shows only a refresh icon with no description, and it calls the same
        // callback given for a reload or a retry.
        TextButton(onClick = onClick, modifier = Modifier.padding(top = 8.dp)) {
            Icon(imageVector = Icons.Rounded.Refresh, contentDescription = null)
        }
    }
}

/** Card of the recommend section, in the layout of the other catalog cards. */
@Composable
fun RecommendItemCard(
    item: RecommendItem,
    index: Int,
    modifier: Modifier = Modifier,
    onClickCatalogItem: (offset: Int, item: CatalogItem) -> Unit = { _, _ -> },
) {
    // The whole card is one click target, and the index is passed as the offset, so the caller
    // learns the card's position in the carousel.
    Column(modifier = modifier.clickable { onClickCatalogItem(index, item) }) {
        CatalogHeader {
            CatalogThumbnail(thumbnail = item.thumbnail)
        }
        Spacer(modifier = Modifier.height(4.dp))
        CatalogBody {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                // Only the first label is drawn beside the title; an empty list gives just the
                // title.
                item.labels.firstOrNull()?.let { CatalogLabel(label = it) }
                CatalogTitle(title = item.title)
            }
            Spacer(modifier = Modifier.height(2.dp))
            // The campaign line is composed only when campaignTextForCarousel returns text, so
            // cards in one carousel can differ in height by that line.
            item.campaignTextForCarousel()?.let { CatalogCampaignText(text = it) }
        }
    }
}
