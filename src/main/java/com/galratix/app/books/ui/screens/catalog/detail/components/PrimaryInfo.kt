/*
 * Renders the top block of a catalog detail screen: a thumbnail, a bold title, an author line, an
 * optional store-info line and a row of labels on the PrimaryInfoColors background.
 * PrimaryProductInfo lays these out in a centered column. Authors folds long author lists behind a
 * tap toggle. StoreInfo joins the review, publisher and journal text with a separator.
 * isStoreInfoNeeded applies the same null and empty checks as StoreInfo to decide whether that
 * line appears at all, and the previews feed variants of catalogDetailOverviewSample through each
 * piece.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import android.icu.text.DecimalFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.domain.model.CatalogDetailServiceInfo
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.ui.screens.catalog.common.CatalogLabel
import com.galratix.app.books.ui.screens.catalog.common.CatalogThumbnail
import com.galratix.app.books.ui.screens.catalog.detail.catalogDetailOverviewSample
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.symbols.iconKeyboardArrowDown
import com.galratix.app.books.utils.symbols.iconKeyboardArrowUp
import com.galratix.app.dmmbooks.R as RS

// 作者名が閉じている時に表示する作者数
private const val AUTHORS_OPEN_CLOSABLE_THRESHOLD = 3

/**
 * Author list that collapses only when there are more than three names. For example, five authors
 * start closed as the first three joined by the separator plus a postfix formatted with 2, the
 * number left out. The closed text is shown only in the collapsible case, so that count is always
 * at least 1 when displayed. With three or fewer authors, the full list is shown with no click
 * handler and no arrow icon.
 */
@Composable
private fun Authors(
    authors: List<String>,
    modifier: Modifier = Modifier,
) {
    // 作者数が閾値より多いときだけ伸縮可能にする
    val isOpenClosable = authors.size > AUTHORS_OPEN_CLOSABLE_THRESHOLD

    // 開閉状態, 閉じれるとき以外は強制的に開状態
    val isOpen = remember { mutableStateOf(!isOpenClosable) }

    // 開いた状態の作者一覧
    val openedText = authors.joinToString(stringResource(RS.string.catalog_detail_authors_separator))

    // 閉じた状態の作者一覧
    val closedAuthors = authors.take(AUTHORS_OPEN_CLOSABLE_THRESHOLD)
        .joinToString(
            stringResource(RS.string.catalog_detail_authors_separator),
            postfix = stringResource(
                RS.string.catalog_detail_authors_postfix,
                /*他*/ authors.count() - AUTHORS_OPEN_CLOSABLE_THRESHOLD,
            ),
        )
    // A single style is shared by both Text branches so the collapsible and fixed layouts look the
    // same.
    val style = MaterialTheme.typography.labelMedium.copy(color = PrimaryInfoColors.Foreground)

    // 作者テキスト本体
    val paddedModifier = when (isOpenClosable) {
        // The click handler flips the remembered isOpen flag, and that recomposes the text,
        // alignment and icon together; without the collapsible condition, short lists stay plain
        // and untappable.
        true -> modifier.clickable { isOpen.value = !isOpen.value }
        false -> modifier
    }
    // When open, the wrapped text can span several lines, and bottom alignment keeps the arrow
    // beside its last line; when closed, the arrow is centered.
    Row(
        modifier = paddedModifier,
        verticalAlignment = when (isOpen.value) {
            true -> Alignment.Bottom
            false -> Alignment.CenterVertically
        },
    ) {
        when (isOpenClosable) {
            true -> {
                // weight(1f) gives the text all width left after the 18dp icon, so the arrow stays
                // at the row's end however long the names are.
                Text(
                    text = when (isOpen.value) {
                        true -> openedText
                        false -> closedAuthors
                    },
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = style,
                )

                // 「^」/「v」
                val contentDescription = when (isOpen.value) {
                    // The open state pairs the up-arrow with the open description, and the closed
                    // state pairs the down-arrow with the close description.
                    true -> stringResource(RS.string.catalog_detail_authors_open_image_description)
                    false -> stringResource(RS.string.catalog_detail_authors_close_image_description)
                }
                Icon(
                    imageVector = when (isOpen.value) {
                        true -> Icons.Rounded.iconKeyboardArrowUp /*^*/
                        false -> Icons.Rounded.iconKeyboardArrowDown /*v*/
                    },
                    contentDescription = contentDescription,
                    modifier = Modifier.size(18.dp),
                    tint = PrimaryInfoColors.Foreground,
                )
            }
            false -> {
                Text(
                    text = openedText,
                    modifier = Modifier.weight(1f),
                    style = style,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Each call passes a one-element list, because repeat concatenates the name into a single string,
 * so these previews check wrapping of long single entries and never reach the collapsible branch.
 */
@Preview
@Composable
private fun AuthorsPreview() {
    BooksTheme {
        val shortAuthor = "山田太郎"
        val longAuthor = "めっちゃ著者名が長いパターンの表示を確認するための作者名"
        Column(
            modifier = Modifier.background(color = PrimaryInfoColors.Background),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Authors(
                authors = listOf(shortAuthor.repeat(2)),
            )
            Authors(
                authors = listOf(shortAuthor.repeat(10)),
            )
            Authors(
                authors = listOf(longAuthor.repeat(2)),
            )
            Authors(
                authors = listOf(longAuthor.repeat(10)),
            )
        }
    }
}

@Preview
@Composable
private fun PrimaryInfoPreview() {
    val catalogDetailOverview = catalogDetailOverviewSample
    BooksTheme {
        PrimaryProductInfo(overview = catalogDetailOverview)
    }
}

/**
 * 商品のサムネイル画像、タイトル、著者、ラベルを表示する
 */
@Composable
fun PrimaryProductInfo(
    overview: CatalogDetailOverview,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(color = PrimaryInfoColors.Background)
            .padding(
                start = 24.dp,
                top = 0.dp,
                end = 24.dp,
                bottom = 24.dp,
            ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Tap-to-zoom on the thumbnail is turned off while the overview is in privacy mode.
        CatalogThumbnail(
            thumbnail = overview.thumbnail,
            modifier = Modifier.width(140.dp),
            contentScale = ContentScale.FillWidth,
            needClickForZoom = !overview.isPrivacyMode,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = overview.title,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = PrimaryInfoColors.Foreground,
                    fontWeight = FontWeight.Bold,
                ),
            )

            // Only the author names are passed, so Authors works purely on strings.
            Authors(authors = overview.authors.map { it.name })

            // Without this guard, an overview with no review and a null or empty publisher and
            // journal would still render an empty Text inside the 4dp-spaced column.
            if (isStoreInfoNeeded(overview)) {
                StoreInfo(overview = overview)
            }
        }

        // Purchased 以外のラベルがあるときだけラベル一覧を表示する
        val filtered = overview.labels.filter { it != Label.PURCHASED }
        // PURCHASED is removed before the check, so a list containing only PURCHASED shows no
        // label row at all.
        if (filtered.isNotEmpty()) {
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                items(filtered) { label ->
                    CatalogLabel(label = label)
                }
            }
        }
    }
}

// これを超えるレビュー件数は上限を超えた旨の表示にする
private const val REVIEW_MAX_COUNT = 9999

/**
 * レーティングや出版社などのストア情報を表示する
 */
@Composable
private fun StoreInfo(
    overview: CatalogDetailOverview,
    modifier: Modifier = Modifier,
) {
    // Entries are added in a fixed order: review, then publisher, then journal. For example, a
    // review plus a publisher and an empty journal yields two entries.
    val texts = buildList {
        val review = overview.review
        if (review != null) {
            // The pattern "#.#" keeps at most one decimal and drops a trailing zero, so 4.5 prints
            // as "4.5" and 4.0001 prints as "4".
            val reviewScore = DecimalFormat("#.#").format(review.reviewScore)
            // Counts up to 9999 are formatted into the count template; any larger count, such as
            // 99999, shows the fixed over-limit text instead of the number.
            val reviewCount = when {
                review.reviewCount <= REVIEW_MAX_COUNT -> {
                    stringResource(
                        RS.string.catalog_detail_review_total_count_template,
                        review.reviewCount,
                    )
                }
                else -> {
                    stringResource(
                        RS.string.catalog_detail_review_over_10000_text,
                    )
                }
            }
            // Any non-null review is always added here, even one with a count of 0, which matches
            // isStoreInfoNeeded treating any review as enough.
            add(
                stringResource(
                    RS.string.catalog_detail_review_template_text,
                    /*評価*/ reviewScore,
                    /*件数*/ reviewCount,
                ),
            )
        }

        // A publisher or journal is skipped when null or empty, mirroring the checks in
        // isStoreInfoNeeded so the two stay in agreement.
        overview.publisher?.let { publisher ->
            if (publisher.isNotEmpty()) {
                add(publisher)
            }
        }
        overview.journal?.let { journal ->
            if (journal.isNotEmpty()) {
                add(journal)
            }
        }
    }
    // With a single entry, no separator appears; the guard in the caller keeps this from being
    // called with an empty list.
    Text(
        text = texts.joinToString(stringResource(RS.string.catalog_detail_store_info_separator)),
        modifier = modifier,
        style = MaterialTheme.typography
            .labelSmall.copy(color = PrimaryInfoColors.Foreground),
    )
}

@Preview
@Composable
private fun StoreInfoPreview() {
    // レビューは10,000件以上などの表示条件を確認する
    val overview = catalogDetailOverviewSample
    // A count of 99999 exercises the over-limit text.
    val overViewMoreReview = overview.copy(
        review = CatalogDetailServiceInfo.Review(
            reviewScore = 4.5f,
            reviewCount = 99999,
        ),
    )
    val overviewNoReview = overview.copy(review = null)
    val overviewNoPublisher = overview.copy(publisher = null)
    val overviewNoMagazine = overview.copy(journal = null)
    // Built from the no-review copy, then given a new review, so it differs from the sample only
    // in its review.
    val overviewLowReview = overviewNoReview.copy(
        review = CatalogDetailServiceInfo.Review(
            reviewScore = 4.0001f, // 小数第二位以下は丸められる
            reviewCount = 17, // 件数が少ないパターン
        ),
    )
    BooksTheme {
        Column(
            modifier = Modifier
                .background(color = PrimaryInfoColors.Background),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            StoreInfo(overview = overview)
            StoreInfo(overview = overViewMoreReview)
            StoreInfo(overview = overviewNoReview)
            StoreInfo(overview = overviewNoPublisher)
            StoreInfo(overview = overviewNoMagazine)
            StoreInfo(overview = overviewLowReview)
        }
    }
}

/**
 * StoreInfo を描画すべき状況か評価する
 */
private fun isStoreInfoNeeded(overview: CatalogDetailOverview): Boolean {
    // Only the presence of a review matters here; its score and count are not checked.
    val hasAnyReview = when (val review = overview.review) {
        null -> false
        else -> true
    }
    val hasPublisher = when (val publisher = overview.publisher) {
        null -> false
        else -> publisher.isNotEmpty()
    }
    val hasJournal = when (val magazine = overview.journal) {
        null -> false
        else -> magazine.isNotEmpty()
    }
    // Returns true if any one of the three pieces would produce text in StoreInfo.
    return hasAnyReview || hasPublisher || hasJournal
}
