/*
 * Compose building blocks for the catalog search results screen. They cover a header row with the
 * hit count and a sort menu, a card for each found item, centered placeholder views for no input
 * or no hits, and error panels for failed loads. SearchResultList drives a LazyColumn from
 * LazyPagingItems: it renders one entry per loaded position, then adds a trailing item chosen from
 * the append load state. Refresh failures are handled separately by SearchRefreshErrorView, which
 * maps the paging error class to a reload panel or an offline panel. A sort choice reaches the
 * caller only through onSortChange; the header keeps no sort state beyond whether the menu is
 * open.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.components

import com.galratix.app.books.ui.screens.catalog.search.common.model.converter.CatalogSearchSortConverter
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.material3.TextButton
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.DropdownMenu
import android.icu.text.DecimalFormat
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.galratix.app.books.data.repository.CatalogSearchPagingOfflineError
import com.galratix.app.books.data.repository.CatalogSearchPagingServerError
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.ui.components.EllipsizeMiddleText
import com.galratix.app.books.ui.screens.catalog.common.CatalogBody
import com.galratix.app.books.ui.screens.catalog.common.CatalogHeader
import com.galratix.app.books.ui.screens.catalog.common.CatalogLabel
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoadingError
import com.galratix.app.books.ui.screens.catalog.common.CatalogOfflineError
import com.galratix.app.books.ui.screens.catalog.common.CatalogThumbnail
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.campaignText
import com.galratix.app.books.utils.symbols.Search
import com.galratix.app.books.utils.symbols.searchOff
import com.galratix.app.dmmbooks.R

/**
 * Shows the total hit count as a label. The Text is emitted even when it is empty, so the header
 * row keeps the count's slot.
 */
@Composable
fun CatalogSearchCount(
    totalCount: Int?,
    modifier: Modifier = Modifier,
    hideCount: Boolean = false
) {

    // A null count gives null here. Otherwise the count fills the template, e.g. 120 becomes the
    // template text with 120 inserted.
    val countText = totalCount?.let {
        stringResource(
            R.string.catalog_search_total_count_template,
            totalCount
        )
    }

    // hideCount takes priority, so with hideCount true and a count of 120 the label is still
    // empty. A null count without hideCount also ends as an empty string.
    val text = when {

        hideCount -> ""

        else -> countText ?: ""
    }

    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * Header above the results: the count on the left, the sort button on the right, and a full-width
 * divider beneath them.
 */
@Composable
fun CatalogSearchHeader(
    totalCount: Int?,
    sortType: CatalogSearchSortType,
    modifier: Modifier = Modifier,
    hideCount: Boolean = false,
    onSortChange: (CatalogSearchSortType) -> Unit = {}
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 4.dp
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the count all the width the sort button leaves, which pushes the
            // button to the trailing edge. The count is centered vertically against the taller
            // button.
            CatalogSearchCount(
                totalCount = totalCount,
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                hideCount = hideCount
            )

            CatalogSearchSortButton(
                sortType = sortType,
                onSortChange = onSortChange
            )
        }

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth()
        )
    }
}

// 注意メッセージ
@Composable
fun CautionMessage(
    modifier: Modifier = Modifier
) {
    // Padding comes before background, so the colored box is inset 16dp sideways and 12dp
    // vertically from the bounds. The text then gets another 8dp inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
            .background(
                color = MaterialTheme.colorScheme.surfaceContainerHigh,
                shape = MaterialTheme.shapes.extraSmall
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = stringResource(
                R.string.catalog_search_caution_message_text
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
private fun AuthorText(
    authors: List<String>,
    modifier: Modifier = Modifier
) {
    // An empty author list renders nothing at all.
    val author = authors.firstOrNull() ?: return
    val text = when {
        // With several authors only the first is named, wrapped in the multi-author template; e.g.
        // ["A", "B", "C"] shows the template filled with "A". A single author is shown as is.
        authors.size > 1 -> stringResource(
            R.string.catalog_search_multi_author_text,
            author
        )

        else -> author
    }
    Text(
        modifier = modifier,
        text = text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
private fun ReviewText(
    review: SearchCatalogItem.Review,
    modifier: Modifier = Modifier
) {
    val score = review.reviewScore
    val count = review.reviewCount

    // The score uses "#.#", so at most one fraction digit appears and a trailing zero is dropped:
    // 4.36 shows as "4.4" and 4.0 as "4". The count is first formatted by its own template, and
    // that result is nested into the review template.
    val text = stringResource(
        R.string.catalog_search_review_template_text,
        DecimalFormat("#.#").format(score), // 小数点第2位で丸める
        stringResource(
            R.string.catalog_search_review_count_template,
            count
        )
    )
    Text(
        modifier = modifier,
        text = text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall
    )
}

@Composable
private fun CampaignText(
    text: String,
    modifier: Modifier = Modifier
) {
    // The campaign line stands out from the other rows by using the error color in bold.
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelSmall
    )
}

// 項目
@Composable
fun CatalogSearchItemCard(
    model: CatalogSearchPagingModel.SearchModel,
    modifier: Modifier = Modifier,
    onItemClick: (CatalogItem) -> Unit = {}
) {

    val item = model.item

    // clickable sits before padding, so the whole padded card area reacts to taps. onItemClick
    // receives the item, not the wrapping model.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onItemClick(item) }
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {

        CatalogHeader {
            CatalogThumbnail(
                modifier = Modifier.width(64.dp),
                alignment = Alignment.TopCenter,
                thumbnail = item.thumbnail
            )
        }

        CatalogBody {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Only the first label is shown; with an empty label list the row holds just
                    // the title.
                    item.labels.firstOrNull()?.let { label ->
                        CatalogLabel(label = label)
                    }

                    EllipsizeMiddleText(
                        text = item.title,
                        style = MaterialTheme.typography.labelLarge
                    )
                }

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The author and review rows appear only when those fields are non-null, so a
                    // card can shrink to thumbnail, title and campaign line.
                    item.authors?.let { list ->
                        AuthorText(authors = list)
                    }

                    item.review?.let { review ->
                        ReviewText(review = review)
                    }
                }

                // The campaign line comes from the model rather than the item, and it is left out
                // when campaignText returns null.
                model.campaignText()?.let { text ->
                    CampaignText(text = text)
                }
            }
        }
    }
}

// 未入力/該当なし
@Composable
private fun SearchEmptyBase(
    icon: ImageVector,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier
) {

    // Shared layout for the empty states: an icon above a title and a description, all centered
    // horizontally. The outer Box carries the caller's modifier, while contentModifier applies
    // only to the inner column.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // align(Center) overrides the Box's TopStart alignment for this one child.
        Column(
            modifier = contentModifier
                .align(Alignment.Center)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )

                Text(
                    text = description,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

// 未入力
@Composable
fun SearchNoInputView(
    modifier: Modifier = Modifier,
    state: ScrollState = rememberScrollState()
) {

    // verticalScroll lets the message scroll when the available height is too short. The caller
    // can hoist the scroll state through the state parameter.
    SearchEmptyBase(
        icon = Icons.Rounded.Search,
        title = stringResource(R.string.catalog_search_no_input_view_title),
        description = stringResource(R.string.catalog_search_no_input_view_description),
        modifier = modifier
            .verticalScroll(state = state)
    )
}

// 該当なし
@Composable
fun SearchNoResultView(
    modifier: Modifier = Modifier,
    state: ScrollState = rememberScrollState()
) {

    // The description reuses the same string resource as CautionMessage.
    SearchEmptyBase(
        icon = Icons.Rounded.searchOff,
        title = stringResource(R.string.catalog_search_no_result_view_title),
        description = stringResource(R.string.catalog_search_caution_message_text),
        modifier = modifier
            .verticalScroll(state = state)
    )
}

// エラー
@Composable
fun SearchRefreshErrorView(
    loadStateError: LoadState.Error,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {}
) {
    // Only the two paging error classes are handled. Any other throwable, or a server error whose
    // appError is null, renders nothing.
    when (val error = loadStateError.error) {

        is CatalogSearchPagingServerError -> {

            error.appError?.let { appError ->

                CatalogLoadingError(
                    appError = appError,
                    modifier = modifier.padding(16.dp),
                    onClickReloadButton = onRetry
                )
            }
        }

        is CatalogSearchPagingOfflineError -> {

            // The offline panel gets its own surfaceContainer background inside the 16dp padding,
            // while the server panel gets only the padding.
            CatalogOfflineError(
                modifier = modifier
                    .padding(16.dp)
                    .background(
                        MaterialTheme.colorScheme.surfaceContainer,
                    ),
                onRetry = onRetry
            )
        }
    }
}

// 作品表示
@Composable
fun SearchResultList(
    pagingItems: LazyPagingItems<CatalogSearchPagingModel>,
    modifier: Modifier = Modifier,
    onItemClick: (CatalogItem) -> Unit = {},
    onRetry: () -> Unit = {}
) {

    LazyColumn(modifier = modifier) {

        // One entry per position the paging items report. SearchResultItemContent builds each
        // entry's content with the click callback.
        items(
            count = pagingItems.itemCount,
            itemContent = SearchResultItemContent(pagingItems, onItemClick),
        )

        // The footer depends only on the append state. Loading adds one extra fixed item, an error
        // may add an error item, and any other state adds nothing.
        when (val loadState = pagingItems.loadState.append) {

            is LoadState.Loading -> {

                item(content = ComposableSingletonsCatalogSearchResultComponentsKt.lambda_1)
            }

            is LoadState.Error -> {

                // Offline and other append errors add no footer. A server error adds one only when
                // it carries an appError, which is passed with onRetry to
                // SearchResultErrorContent.
                when (val error = loadState.error) {

                    is CatalogSearchPagingServerError -> {

                        error.appError?.let { appError ->

                            item(content = SearchResultErrorContent(appError, onRetry))
                        }
                    }
                }
            }

            else -> {}
        }
    }
}

/** The current sort order; a tap opens the list of orders. */
@Composable
internal fun CatalogSearchSortButton(
    sortType: CatalogSearchSortType,
    modifier: Modifier = Modifier,
    onSortChange: (CatalogSearchSortType) -> Unit = {},
) {
    // The open state is local to this button and starts closed. It lives in remember, not
    // rememberSaveable, so it is not kept across configuration changes.
    var isExpanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        TextButton(onClick = { isExpanded = true }) {
            Text(text = CatalogSearchSortConverter.convertDisplayName(sortType))
        }
        // Dismissing the menu closes it without any change.
        DropdownMenu(expanded = isExpanded, onDismissRequest = { isExpanded = false }) {
            // Every sort type is listed in enum declaration order, including the current one.
            // Choosing any entry closes the menu, but onSortChange fires only when the choice
            // differs from sortType, so picking the current order triggers no callback.
            CatalogSearchSortType.entries.forEach { type ->
                DropdownMenuItem(
                    text = { Text(text = CatalogSearchSortConverter.convertDisplayName(type)) },
                    onClick = {
                        isExpanded = false
                        if (type != sortType) onSortChange(type)
                    },
                )
            }
        }
    }
}
