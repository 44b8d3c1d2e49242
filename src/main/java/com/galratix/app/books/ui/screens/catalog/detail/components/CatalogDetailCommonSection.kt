/*
 * Renders one catalog detail section that cross-fades between a loading placeholder and its loaded
 * content: a header row, then either an error view with a reload action or a horizontal carousel
 * of item cards. DetailCommonSection fills the slots of the private CatalogDetailSection from a
 * CatalogSectionItem: a bold title for the header, a carousel of ItemCard entries for the list,
 * and a thumbnail placeholder while loading. Card clicks pass the tapped item to the caller.
 * Reload taps from the error view pass isRetry false and the section's type, so the caller decides
 * what to refetch.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import android.content.res.Configuration
import androidx.compose.animation.Crossfade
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.ui.screens.catalog.common.CatalogBody
import com.galratix.app.books.ui.screens.catalog.common.CatalogCampaignText
import com.galratix.app.books.ui.screens.catalog.common.CatalogCarousel
import com.galratix.app.books.ui.screens.catalog.common.CatalogHeader
import com.galratix.app.books.ui.screens.catalog.common.CatalogLabel
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoadingError
import com.galratix.app.books.ui.screens.catalog.common.CatalogSectionHeader
import com.galratix.app.books.ui.screens.catalog.common.CatalogThumbnail
import com.galratix.app.books.ui.screens.catalog.common.CatalogTitle
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.common.model.campaignTextForCarousel
import com.galratix.app.books.ui.screens.catalog.detail.sameAuthorSeriesSectionItemSample
import com.galratix.app.books.ui.theme.BooksTheme

/**
 * Slot-based shell. The same modifier is applied to whichever branch is showing, so callers size
 * the section once. Header, list and loading slots default to empty lambdas, so an unset slot
 * draws nothing.
 */
@Composable
private fun CatalogDetailSection(
    item: CatalogSectionItem<out CatalogItem>,
    modifier: Modifier = Modifier,
    headerContent: @Composable RowScope.() -> Unit = {},
    listContent: @Composable ColumnScope.() -> Unit = {},
    loadingContent: @Composable BoxScope.() -> Unit = {},
    onClickReloadButton: (isRetry: Boolean, sectionType: CatalogSectionItem.Type) -> Unit = { _, _ -> },
) {
    // The fade runs only when item.isLoading flips. Switching between the error view and the list
    // inside the loaded branch happens without animation.
    Crossfade(
        targetState = item.isLoading,
    ) { isLoading ->
        if (isLoading) {
            // The loading box carries the 16dp horizontal inset itself, so the placeholder lines
            // up with the header and error view, which apply the same inset.
            Box(
                modifier = modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                loadingContent()
            }
        } else {
            Column(
                modifier = modifier
                    .background(MaterialTheme.colorScheme.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The header is drawn whenever loading is finished, including when the section
                // failed, so the title stays visible above the error.
                CatalogSectionHeader(
                    contentPadding = PaddingValues(
                        horizontal = 16.dp,
                        vertical = 12.dp,
                    ),
                    rowContent = headerContent,
                )
                // also returns the non-null error, so the elvis branch runs only when error is
                // null. The error view and the list therefore never appear together. This path
                // always reports isRetry as false.
                item.error?.also { error ->
                    CatalogLoadingError(
                        appError = error,
                        onClickReloadButton = {
                            onClickReloadButton(false, item.type)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    )
                } ?: listContent()
            }
        }
    }
}

/**
 * Each of the two annotations produces its own preview, one in the default mode and one in night
 * mode, so both colour schemes can be checked.
 */
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun CatalogDetailSectionPreview() {
    // Sample data that renders the loaded branch with its header and carousel.
    val sameAuthorSeriesItems = sameAuthorSeriesSectionItemSample

    BooksTheme {
        Box(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface),
            contentAlignment = Alignment.TopStart,
        ) {
            DetailCommonSection(
                item = sameAuthorSeriesItems,
            )
        }
    }
}

/**
 * listState defaults to a state remembered at this call site. Passing a hoisted LazyListState lets
 * a caller keep or drive the carousel's scroll position.
 */
@Composable
fun DetailCommonSection(
    item: CatalogSectionItem<out CatalogItem>,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onClickCatalogItem: (CatalogItem) -> Unit = {},
    onClickReloadButton: (isRetry: Boolean, sectionType: CatalogSectionItem.Type) -> Unit = { _, _ -> },
) {
    // The placeholder fills the available width at a 100:150 ratio. For example, at 360dp wide it
    // is 360 / (100/150) = 540dp tall.
    CatalogDetailSection(
        item = item,
        modifier = modifier,
        headerContent = {
            Text(
                text = item.title.getValue(),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                ),
            )
        },
        listContent = {
            CatalogCarousel(
                listState = listState,
            ) {
                // Keys come from productId and must be unique within the section, because Compose
                // rejects duplicate keys. Stable keys keep each card's state attached to its
                // product when the list reorders.
                items(
                    items = item.items,
                    key = { catalogItem -> catalogItem.key.productId },
                ) { catalogItem ->
                    ItemCard(
                        modifier = Modifier.width(100.dp),
                        item = catalogItem,
                        onClick = onClickCatalogItem,
                    )
                }
            }
        },
        loadingContent = {
            CatalogDetailLoadingContent(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(100f / 150),
            )
        },
        onClickReloadButton = onClickReloadButton,
    )
}

/**
 * The whole column is clickable and hands back its own item, so one handler can serve every card
 * in the carousel.
 */
@Composable
internal fun ItemCard(
    item: CatalogItem,
    modifier: Modifier = Modifier,
    onClick: (CatalogItem) -> Unit = {},
) {
    Column(
        modifier = modifier.clickable { onClick(item) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Cover
        CatalogHeader {
            CatalogThumbnail(
                thumbnail = item.thumbnail,
            )
        }
        Spacer(
            modifier = Modifier
                .height(4.dp),
        )

        // Label, title, and campaign text
        CatalogBody {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the first label is shown. With no labels, the title takes the full row
                // width.
                item.labels.firstOrNull()?.also { label ->
                    CatalogLabel(
                        label = label,
                    )
                }
                // weight(1f) gives the title whatever width remains after the optional label.
                CatalogTitle(
                    title = item.title,
                    modifier = Modifier.weight(1f),
                )
            }
            Spacer(
                modifier = Modifier
                    .height(2.dp),
            )
            // The campaign line is drawn only when campaignTextForCarousel returns non-null, so
            // cards without one end after the 2dp spacer.
            item.campaignTextForCarousel()?.also { text ->
                CatalogCampaignText(
                    text = text,
                )
            }
        }
    }
}

/** Placeholder card shown while a detail section loads. */
@Composable
internal fun CatalogDetailLoadingContent(modifier: Modifier = Modifier) {
    // Used as the loadingContent slot in DetailCommonSection, sized by the caller's modifier.
    CatalogThumbnail.Placeholder(modifier = modifier)
}
