/*
 * Draws the series section of a catalog detail screen from one SeriesSectionItem and a set of
 * click callbacks. SeriesSection picks one of three states. It shows a loading placeholder, an
 * error block with a reload button, or the content. The content has a clickable header with title,
 * volume count, labels and chevron, then a horizontal carousel of series cards and a button that
 * adds everything to buy-later. Each card is disabled when its key equals the primaryKey passed
 * in, which marks the title the detail screen already shows. Click events only go up through the
 * callbacks, and no state is held here beyond remembered lambdas.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.animation.Crossfade
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galratix.app.books.StringData
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SeriesDetailCatalogItem
import com.galratix.app.books.ui.screens.catalog.common.AddAllToBuyLaterButton
import com.galratix.app.books.ui.screens.catalog.common.CatalogBody
import com.galratix.app.books.ui.screens.catalog.common.CatalogCampaignText
import com.galratix.app.books.ui.screens.catalog.common.CatalogCarousel
import com.galratix.app.books.ui.screens.catalog.common.CatalogFreeViewerButton
import com.galratix.app.books.ui.screens.catalog.common.CatalogHeader
import com.galratix.app.books.ui.screens.catalog.common.CatalogLabel
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoading
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoadingError
import com.galratix.app.books.ui.screens.catalog.common.CatalogSectionHeader
import com.galratix.app.books.ui.screens.catalog.common.CatalogThumbnail
import com.galratix.app.books.ui.screens.catalog.common.CatalogTitle
import com.galratix.app.books.ui.screens.catalog.common.RowLabels
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.common.model.campaignTextForCarousel
import com.galratix.app.books.ui.screens.catalog.detail.SeriesSectionItem
import com.galratix.app.books.ui.screens.catalog.detail.seriesSectionItemSample
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.symbols.ChevronForward
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.error.AppError

/**
 * One series volume card: thumbnail, first label, title, optional campaign text and an optional
 * free-viewer button; the whole card is clickable unless isEnabled is false.
 */
@Composable
internal fun SeriesCatalogItemCard(
    item: SeriesDetailCatalogItem,
    modifier: Modifier = Modifier,
    onClickCatalogItem: (CatalogItem) -> Unit = {},
    onClickFreeViewerButton: (String) -> Unit = {},
    isEnabled: Boolean = true,
    isPrivate: Boolean = false
) {
    // An item counts as owned when its labels include PURCHASED or RENTING; owned items hide
    // promotional content unless isPrivate is set.
    val isPossession = item.labels.contains(Label.PURCHASED) || item.labels.contains(Label.RENTING)
    // Keyed on both the callback and the item, so the same click lambda is reused across
    // recompositions until either one changes.
    val onCatalogItemClick = remember(onClickCatalogItem, item) {
        fun() {
            onClickCatalogItem(item)
        }
    }
    // clickable comes before alpha, so a disabled card is both unclickable and drawn at 38%
    // opacity.
    Column(
        modifier = modifier
            .clickable(enabled = isEnabled, onClick = onCatalogItemClick)
            // Dim the card when it is disabled
            .alpha(
                if (isEnabled) {
                    1.0f
                } else {
                    0.38f
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CatalogHeader {
            // In private mode the thumbnail label is hidden, while CatalogLabel below still
            // receives the label together with the isPrivate flag.
            CatalogThumbnail(
                thumbnail = item.thumbnail,
                showLabel = !isPrivate
            )
        }
        Spacer(Modifier.height(4.dp))
        CatalogBody {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the first label is shown; an empty label list shows none.
                item.labels.firstOrNull()?.let { label ->
                    CatalogLabel(label, isPrivate)
                }
                CatalogTitle(item.title)
            }
            Spacer(Modifier.height(2.dp))
            // Campaign text needs an item that is not rating-restricted and is either not owned or
            // in private mode. For example, a purchased item with isPrivate false shows nothing,
            // and the same item with isPrivate true shows the text.
            if (!item.thumbnail.isRatingNG && (!isPossession || isPrivate)) {
                // A free-viewer URL takes priority and shows the fixed free-campaign string;
                // otherwise the item's own carousel text is used, and a null result shows no text.
                val campaignText: StringData? = if (item.freeViewerUrl != null) {
                    StringResource(R.string.catalog_free_campaign_text_for_carousel)
                } else {
                    item.campaignTextForCarousel()
                }
                campaignText?.let {
                    CatalogCampaignText(text = it)
                }
            }
            // The button uses the same conditions as the campaign text and follows isEnabled, so
            // the disabled card of the current title also gets a disabled button; calls in this
            // file leave isPrivate at false.
            item.freeViewerUrl?.let { freeViewerUrl ->
                if ((!isPossession || isPrivate) && !item.thumbnail.isRatingNG) {
                    CatalogFreeViewerButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp),
                        enabled = isEnabled,
                        onClick = {
                            onClickFreeViewerButton(freeViewerUrl)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Error state for the section: a non-clickable header with the section title above the shared
 * loading-error view.
 */
@Composable
internal fun SeriesLoadingErrorSection(
    title: StringResource,
    error: AppError,
    type: CatalogSectionItem.Type,
    modifier: Modifier = Modifier,
    onClickReloadButton: (backgroundReloading: Boolean, type: CatalogSectionItem.Type) -> Unit = { _, _ -> }
) {
    // Reload from this view always passes backgroundReloading as false, together with the section
    // type, so the caller can tell which section to reload.
    val onReloadButtonClick = remember(onClickReloadButton, type) {
        fun() {
            onClickReloadButton(false, type)
        }
    }
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CatalogSectionHeader(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Text(
                text = title.getValue(),
                color = MaterialTheme.colorScheme.onSurface
            )
        }
        CatalogLoadingError(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            appError = error,
            onClickReloadButton = onReloadButtonClick
        )
    }
}

/**
 * Public entry point; which branch is drawn depends only on the loading flag and the error in
 * seriesSectionItem.
 */
@Composable
fun SeriesSection(
    primaryKey: PrimaryKey,
    seriesSectionItem: SeriesSectionItem,
    modifier: Modifier = Modifier,
    onClickCatalogItem: (CatalogItem) -> Unit = {},
    onClickFreeViewerButton: (String) -> Unit = {},
    onClickSectionHeader: (type: CatalogSectionItem.Type) -> Unit = {},
    onClickAddSeriesBuyLaterButton: () -> Unit = {},
    onClickReloadButton: (backgroundReloading: Boolean, type: CatalogSectionItem.Type) -> Unit = { _, _ -> }
) {
    // The crossfade is keyed only on isLoading, so only loading-to-loaded changes are animated; a
    // change between error and content within the loaded state just recomposes.
    Crossfade(
        targetState = seriesSectionItem.isLoading
    ) { isLoading ->
        if (isLoading) {
            // Fixed height so the placeholder takes up about the space of a carousel while
            // loading.
            CatalogLoading(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(350.dp)
                    .padding(horizontal = 16.dp)
            )
            // Return early so only one branch is drawn per state; loading wins over error.
            return@Crossfade
        }
        // Copied to a local val so the null check smart-casts it to a non-null AppError.
        val error = seriesSectionItem.error
        if (error != null) {
            SeriesLoadingErrorSection(
                title = seriesSectionItem.title,
                error = error,
                type = seriesSectionItem.type,
                onClickReloadButton = onClickReloadButton
            )
            return@Crossfade
        }
        // The caller's modifier is applied only to the content branch; the loading and error
        // branches use their own modifiers.
        SeriesSectionContent(
            primaryKey = primaryKey,
            seriesSectionItem = seriesSectionItem,
            modifier = modifier,
            onClickCatalogItem = onClickCatalogItem,
            onClickFreeViewerButton = onClickFreeViewerButton,
            onClickSectionHeader = onClickSectionHeader,
            onClickAddSeriesBuyLaterButton = onClickAddSeriesBuyLaterButton
        )
    }
}

/**
 * Loaded state: header row, carousel of cards and the add-all-to-buy-later button, stacked in a
 * column.
 */
@Composable
private fun SeriesSectionContent(
    primaryKey: PrimaryKey,
    seriesSectionItem: SeriesSectionItem,
    modifier: Modifier = Modifier,
    onClickCatalogItem: (CatalogItem) -> Unit = {},
    onClickFreeViewerButton: (String) -> Unit = {},
    onClickSectionHeader: (type: CatalogSectionItem.Type) -> Unit = {},
    onClickAddSeriesBuyLaterButton: () -> Unit = {},
) {
    // Keyed on the whole section item, so the lambda is rebuilt whenever any field of the item
    // changes, not only its type.
    val onHeaderClick = remember(onClickSectionHeader, seriesSectionItem) {
        fun() {
            onClickSectionHeader(seriesSectionItem.type)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CatalogSectionHeader(
            modifier = Modifier
                .clickable(onClick = onHeaderClick)
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    bottom = if (seriesSectionItem.labels.isNotEmpty()) {
                        16.dp
                    } else {
                        12.dp
                    }
                ),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(top = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = seriesSectionItem.title.getValue(),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    // Counts above 9999 show a fixed over-10000 string. For example, 10000 uses
                    // that string, while 9999 is formatted into the count template as 9999.
                    val text = if (seriesSectionItem.volumeCount > SERIES_MAX_THRESHOLD) {
                        stringResource(R.string.catalog_detail_series_over_10000_text)
                    } else {
                        stringResource(R.string.catalog_detail_series_count_template, seriesSectionItem.volumeCount)
                    }
                    Text(
                        text = text,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // The labels row and its spacer appear only when the section has labels, matching
                // the bottom padding chosen above.
                if (seriesSectionItem.labels.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    RowLabels(seriesSectionItem.labels)
                }
            }
            // The chevron has no content description and no click handler of its own; taps reach
            // the header's clickable.
            Icon(
                modifier = Modifier.padding(
                    start = 12.dp,
                    end = 16.dp,
                    top = 12.dp
                ),
                imageVector = Icons.Rounded.ChevronForward,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                contentDescription = null
            )
        }
        CatalogCarousel {
            // A card is disabled when its key equals primaryKey, so the volume already on screen
            // cannot be opened again from the carousel.
            items(seriesSectionItem.items) { item ->
                SeriesCatalogItemCard(
                    item = item,
                    onClickCatalogItem = onClickCatalogItem,
                    onClickFreeViewerButton = onClickFreeViewerButton,
                    isEnabled = item.key != primaryKey
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // Adds the whole series to buy-later through the caller's callback; the button is shown in
        // every loaded state, whatever the number of items.
        AddAllToBuyLaterButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onClickAddAllToBuyLaterButton = onClickAddSeriesBuyLaterButton
        )
    }
}

/**
 * Previews three sections: with labels, without labels, and loading. primaryKey comes from the
 * fourth item so one card shows disabled, which needs at least four items in the sample.
 */
@Preview
@Composable
private fun SeriesSectionPreview() {
    val seriesSectionItem = seriesSectionItemSample
    // copy keeps every other field of the sample, so only the labels differ from the first
    // preview.
    val seriesSectionItemWithoutLabel = seriesSectionItem.copy(labels = listOf())
    val seriesSectionItemLoading = seriesSectionItem.copy(isLoading = true)
    BooksTheme {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            SeriesSection(
                primaryKey = (seriesSectionItem.items[3] as SeriesDetailCatalogItem).key,
                seriesSectionItem = seriesSectionItem
            )
            SeriesSection(
                primaryKey = (seriesSectionItemWithoutLabel.items[3] as SeriesDetailCatalogItem).key,
                seriesSectionItem = seriesSectionItemWithoutLabel
            )
            SeriesSection(
                primaryKey = (seriesSectionItemLoading.items[3] as SeriesDetailCatalogItem).key,
                seriesSectionItem = seriesSectionItemLoading
            )
        }
    }
}

/**
 * Counts greater than this value switch the header to the over-10000 text.
 */
private const val SERIES_MAX_THRESHOLD = 9999
