/*
 * Renders the bottom bar of the catalog detail screen, along with previews for each of its parts.
 * DetailBottomAppBar picks one of three bodies: a read button when a ReadButtonStatus is given,
 * ReserveBottomBarContents when the overview can be reserved, or UnpurchasedBottomBarContents
 * otherwise, and it always ends with ViewExpireDateText. The unpurchased body asks
 * determineBottomBarLayout which viewer and buy-later buttons to place. Each
 * UnpurchasedViewerButton then turns its layout type into a click action, a label and its own
 * expiry line. All state comes from the CatalogDetailOverview and status passed in, and every
 * click leaves through the callback parameters.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import android.content.res.Configuration
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.icons.Icons
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.catalog.common.ReadButton
import com.galratix.app.books.ui.screens.catalog.common.ReadButtonIcon
import com.galratix.app.books.ui.screens.catalog.common.model.ReadButtonStatus
import com.galratix.app.books.ui.screens.catalog.detail.catalogDetailOverviewSample
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.symbols.Bookmark
import com.galratix.app.dmmbooks.R

/**
 * 気になるボタン
 */
@Composable
internal fun BuyLaterButton(
    modifier: Modifier = Modifier,
    isAddedBuyLater: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Clicks go straight to onClick. The enabled flag is passed to Button and also decides which
    // icon is drawn below.
    Button(
        modifier = modifier,
        enabled = enabled,
        onClick = onClick,
    ) {
        // The filled bookmark drawable appears only when the item is added and the button is
        // enabled. A disabled button shows the outline Bookmark icon even when isAddedBuyLater is
        // true, so the added-but-disabled preview looks the same as the plain disabled one.
        if (isAddedBuyLater && enabled) {
            Icon(
                painter = painterResource(id = R.drawable.icon_custom_bookmark_added_fill),
                contentDescription = null,
            )
        } else {
            Icon(
                imageVector = Icons.Rounded.Bookmark,
                contentDescription = null,
            )
        }
        // The label is the same string resource in every state; only the icon changes.
        Text(text = stringResource(R.string.catalog_detail_buy_later_button))
    }
}

/**
 * Light and dark preview of BuyLaterButton: the four combinations of isAddedBuyLater and enabled,
 * then pairs in a Row with weights 1:1, 1:3 and 1:2, showing how icon and label lay out at those
 * widths.
 */
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun BuyLaterButtonPreview() {
    BooksTheme {
        // GridCells.Adaptive(160.dp) fits as many columns of at least 160dp as the preview width
        // allows, so each item, including each Row of two buttons, gets one cell of at least that
        // width.
        LazyVerticalGrid(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
            columns = GridCells.Adaptive(160.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item {
                BuyLaterButton()
            }
            item {
                BuyLaterButton(enabled = false)
            }
            item {
                BuyLaterButton(isAddedBuyLater = true)
            }
            item {
                BuyLaterButton(isAddedBuyLater = true, enabled = false)
            }
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    BuyLaterButton(modifier = Modifier.weight(1f))
                    BuyLaterButton(modifier = Modifier.weight(1f))
                }
            }
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // With weights 1f and 3f the first button gets a quarter of the width left
                    // after the 8dp gap. For example, a 296dp row leaves 288dp, giving 72dp to the
                    // first button and 216dp to the second.
                    BuyLaterButton(modifier = Modifier.weight(1f))
                    BuyLaterButton(modifier = Modifier.weight(3f))
                }
            }
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    BuyLaterButton(modifier = Modifier.weight(1f))
                    BuyLaterButton(modifier = Modifier.weight(2f))
                }
            }
        }
    }
}

/**
 * 商品詳細画面におけるボトムバー
 */
@Composable
fun DetailBottomAppBar(
    overview: CatalogDetailOverview,
    status: ReadButtonStatus?,
    modifier: Modifier = Modifier,
    onSampleClick: (Boolean) -> Unit = {},
    onFreeViewerClick: (option: String) -> Unit = {},
    onBuyLaterClick: () -> Unit = {},
    onReadClick: () -> Unit = {},
) {
    // Padding and the bottom-app-bar window insets apply to the whole Column, so the sync hint,
    // the button row and the expiry line all sit inside the system bar inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            )
            .windowInsetsPadding(BottomAppBarDefaults.windowInsets),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A non-null status wins over the overview's reservation and viewer flags: only the read
        // button is shown, and neither the reserve body nor the unpurchased body is composed.
        if (status != null) {
            // The sync hint appears above the button only for NeedSync and Syncing; every other
            // status shows the button alone.
            if (status is ReadButtonStatus.NeedSync || status is ReadButtonStatus.Syncing) {
                Text(
                    text = stringResource(R.string.catalog_detail_need_sync_text),
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                )
            }
            // The row caps the read button at 480dp. On wide screens it stays centred by the
            // Column's horizontal alignment instead of stretching across.
            Row(
                modifier = Modifier
                    .widthIn(max = 480.dp)
                    .padding(vertical = 4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                ReadButton(
                    modifier = Modifier.fillMaxWidth(),
                    status = status,
                    onClick = onReadClick,
                )
            }
        } else {
            // Without a status, canReservation chooses the reserve body over the viewer and
            // buy-later body; the two are never shown together.
            if (overview.canReservation) {
                ReserveBottomBarContents(
                    overview = overview,
                    onBuyLaterClick = onBuyLaterClick,
                )
            } else {
                UnpurchasedBottomBarContents(
                    overview = overview,
                    onSampleClick = onSampleClick,
                    onFreeViewerClick = onFreeViewerClick,
                    onBuyLaterClick = onBuyLaterClick,
                )
            }
        }

        // Called with no type, so only the reservation and rental branches of ViewExpireDateText
        // can match. It shows the rental expiry when viewExpireDate is non-empty, privacy mode is
        // off and the overview cannot be reserved, and nothing otherwise. It runs after all three
        // bodies above, including the read-button one.
        ViewExpireDateText(overview = overview)
    }
}

/**
 * Draws one bar per variant of the shared sample overview, each made with copy so only the listed
 * fields differ. Two calls pass Syncing and NotDownloaded to reach the read-button branch; the
 * rest pass a null status to reach the reserve or unpurchased bodies.
 */
@BooksVariationPreview
@Composable
private fun DetailBottomAppBarPreview() {
    val overview = catalogDetailOverviewSample
    // An empty viewExpireDate fails the isNotEmpty check in the rental branch of
    // ViewExpireDateText, so this variant shows no rental line; the other variants keep the
    // sample's value.
    val overviewBothFreeAndExpandedSample = overview.copy(
        viewExpireDate = "",
    )
    val overviewFreeViewable = overview.copy(
        expandedSampleViewerUrl = null,
        isAddedBuyLater = true,
    )
    val overviewExpandedSampleViewable = overview.copy(
        freeViewerUrl = null,
    )
    val overviewOnlySampleViewable = overview.copy(
        expandedSampleViewerUrl = null,
        freeViewerUrl = null,
    )
    val overviewNothingPurchasedViewer = overview.copy(
        sampleViewerUrl = null,
        expandedSampleViewerUrl = null,
        freeViewerUrl = null,
        isAddedBuyLater = true,
    )
    val overviewPurchasedPrivacy = overview.copy(
        expandedSampleViewerUrl = null,
        freeViewerUrl = null,
        purchasedDate = "2025/04/18 12:34:56",
        isPrivacyMode = true,
    )
    val overviewFreePurchasedPrivacy = overview.copy(
        expandedSampleViewerUrl = null,
        purchasedDate = "2025/04/18 12:34:56",
        isPrivacyMode = true,
    )
    val overviewReservation = overview.copy(
        labels = listOf(Label.RESERVATION),
        freeViewerUrl = null,
        isAddedBuyLater = true,
    )
    // Built from overviewReservation rather than the sample, so it keeps that variant's
    // reservation label, null free URL and added buy-later flag, and only adds a purchase date
    // with privacy mode off.
    val overviewReservedPurchased = overviewReservation.copy(
        purchasedDate = "2025/04/18 12:34:56",
        isPrivacyMode = false,
    )
    BooksTheme {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
        ) {
            DetailBottomAppBar(overview = overviewBothFreeAndExpandedSample, status = null)
            DetailBottomAppBar(overview = overviewFreeViewable, status = null)
            DetailBottomAppBar(overview = overviewExpandedSampleViewable, status = null)
            DetailBottomAppBar(overview = overviewOnlySampleViewable, status = null)
            DetailBottomAppBar(overview = overviewNothingPurchasedViewer, status = null)
            DetailBottomAppBar(overview = overviewPurchasedPrivacy, status = null)
            DetailBottomAppBar(overview = overviewFreePurchasedPrivacy, status = null)
            DetailBottomAppBar(
                overview = overview,
                status = ReadButtonStatus.Syncing,
            )
            DetailBottomAppBar(
                overview = overview,
                status = ReadButtonStatus.NotDownloaded,
            )
            DetailBottomAppBar(overview = overviewReservation, status = null)
            DetailBottomAppBar(overview = overviewReservedPurchased, status = null)
        }
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ReadButtonIconPreview(
    modifier: Modifier = Modifier,
) {
    // The transition drives one progress value shared by the Downloading and StopDownloading
    // icons, so both animate in step.
    val infiniteTransition = rememberInfiniteTransition(label = "Download")
    // keyframes with only durationMillis set moves progress from 0 to 1 over five seconds.
    // RepeatMode.Restart then jumps back to 0 for each cycle instead of running in reverse.
    val progress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 5_000
            },
            repeatMode = RepeatMode.Restart,
        ),
        label = "Download",
    )

    BooksTheme {
        Row(verticalAlignment = Alignment.Top) {
            // NeedSync and Syncing icons are drawn on secondaryContainer, and the download-state
            // icons on primary.
            Row(
                modifier = Modifier.background(MaterialTheme.colorScheme.secondaryContainer),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                ReadButtonIcon(status = ReadButtonStatus.NeedSync)
                ReadButtonIcon(status = ReadButtonStatus.Syncing)
            }
            Row(
                modifier = Modifier.background(MaterialTheme.colorScheme.primary),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                ReadButtonIcon(status = ReadButtonStatus.NotDownloaded)
                ReadButtonIcon(status = ReadButtonStatus.Waiting)
                ReadButtonIcon(status = ReadButtonStatus.Downloading(progress))
                ReadButtonIcon(status = ReadButtonStatus.StopDownloading(progress))
                ReadButtonIcon(status = ReadButtonStatus.Downloaded)
            }
        }
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ReadButtonPreview() {
    BooksTheme {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
        ) {
            ReadButton(status = ReadButtonStatus.NeedSync)
            ReadButton(status = ReadButtonStatus.Syncing)
            // Each status is shown twice: once with no modifier and once with widthIn(max =
            // 480.dp), the same cap DetailBottomAppBar puts on its read-button row.
            ReadButton(
                modifier = Modifier.widthIn(max = 480.dp),
                status = ReadButtonStatus.NeedSync,
            )
            ReadButton(
                modifier = Modifier.widthIn(max = 480.dp),
                status = ReadButtonStatus.Syncing,
            )
            ReadButton(status = ReadButtonStatus.Downloaded)
            ReadButton(
                modifier = Modifier.widthIn(max = 480.dp),
                status = ReadButtonStatus.Downloaded,
            )
            ReadButton(status = ReadButtonStatus.Waiting)
            ReadButton(
                modifier = Modifier.widthIn(max = 480.dp),
                status = ReadButtonStatus.Waiting,
            )
            // Downloading and StopDownloading take fixed progress values here (0.7 and 0.5)
            // instead of the animated one, so they render as still frames.
            ReadButton(
                status = ReadButtonStatus.Downloading(
                    progress = 0.7f,
                ),
            )
            ReadButton(
                modifier = Modifier.widthIn(max = 480.dp),
                status = ReadButtonStatus.Downloading(
                    progress = 0.7f,
                ),
            )

            ReadButton(
                status = ReadButtonStatus.StopDownloading(
                    progress = 0.5f,
                ),
            )
            ReadButton(
                modifier = Modifier.widthIn(max = 480.dp),
                status = ReadButtonStatus.StopDownloading(
                    progress = 0.5f,
                ),
            )
        }
    }
}

/**
 * Bottom bar body for reservable items: a centred line with the publish date, plus a buy-later
 * button beside it unless the item is purchased with privacy mode off.
 */
@Composable
private fun ReserveBottomBarContents(
    overview: CatalogDetailOverview,
    modifier: Modifier = Modifier,
    onBuyLaterClick: () -> Unit = {},
) {
    // isPurchasedView is true only for a purchased item with privacy mode off. In privacy mode a
    // purchased item is laid out like an unpurchased one, except that its buy-later button is
    // disabled.
    val isPurchasedView = overview.isPurchased && !overview.isPrivacyMode
    // Only the button-less purchased view gets 14dp of vertical padding. In the other view the
    // button sets the row height, and CenterVertically centres the date text against it.
    Row(
        modifier = modifier
            .widthIn(max = 480.dp)
            .then(
                if (isPurchasedView) Modifier.padding(vertical = 14.dp) else Modifier,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) on the text row and on the button splits the width evenly after the 8dp gap;
        // when the button is missing, the text row takes all of it.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            ProvideTextStyle(MaterialTheme.typography.labelLarge) {
                // The reserved text and separator come before the publish date only in the
                // purchased view. So a purchased, non-private item reads as reserved plus the
                // date, and every other case shows the date alone.
                if (isPurchasedView) {
                    Text(text = stringResource(R.string.catalog_detail_reserved_text))
                    Text(text = stringResource(R.string.catalog_detail_nakaguro))
                }
                Text(
                    text = stringResource(
                        R.string.catalog_detail_reserve_publish_date_text,
                        overview.miscInfo.publishDate,
                    ),
                )
            }
        }
        // Inside this branch isPurchasedView is false, so either the item is not purchased (button
        // enabled) or it is purchased in privacy mode (button disabled, since both sides of the
        // enabled check are then false).
        if (isPurchasedView.not()) {
            BuyLaterButton(
                modifier = Modifier.weight(1f),
                isAddedBuyLater = overview.isAddedBuyLater,
                enabled = overview.isPrivacyMode.not() || overview.isPurchased.not(),
                onClick = onBuyLaterClick,
            )
        }
    }
}

/**
 * 未購入時のボトムバーの内容
 */
@Composable
private fun UnpurchasedBottomBarContents(
    overview: CatalogDetailOverview,
    modifier: Modifier = Modifier,
    onSampleClick: (Boolean) -> Unit = {},
    onFreeViewerClick: (option: String) -> Unit = {},
    onBuyLaterClick: () -> Unit = {},
) {
    // The layout is recomputed from the overview on each recomposition. It decides whether a
    // full-width buy-later button sits above the row and what fills the row's left and right
    // slots.
    val layout = determineBottomBarLayout(overview)

    Column(
        modifier = modifier.widthIn(max = 480.dp),
    ) {
        // Only the free-plus-expanded case sets this flag, because both row slots then hold viewer
        // buttons, so the buy-later button moves to its own line above them.
        if (layout.showsTopBuyLaterButton) {
            BuyLaterButton(
                modifier = Modifier.fillMaxWidth(),
                isAddedBuyLater = overview.isAddedBuyLater,
                enabled = overview.isPrivacyMode.not() || overview.isPurchased.not(),
                onClick = onBuyLaterClick,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // A null left slot, used when nothing can be read, composes nothing, so the right
            // slot's weight(1f) alone fills the row width.
            layout.leftButton?.let { leftButton ->
                UnpurchasedViewerButton(
                    overview = overview,
                    modifier = Modifier.weight(1f),
                    layoutType = leftButton.layoutType,
                    onSampleClick = onSampleClick,
                    onFreeViewerClick = onFreeViewerClick,
                )
            }
            // The right slot is either a second viewer button or the buy-later button. The
            // buy-later button uses the same enabled rule as the top one, so it is disabled only
            // for a purchased item in privacy mode.
            when (val rightButton = layout.rightButton) {
                is UnpurchasedBottomBarLayout.ButtonType.Viewer -> {
                    UnpurchasedViewerButton(
                        overview = overview,
                        modifier = Modifier.weight(1f),
                        layoutType = rightButton.layoutType,
                        onSampleClick = onSampleClick,
                        onFreeViewerClick = onFreeViewerClick,
                    )
                }
                UnpurchasedBottomBarLayout.ButtonType.BuyLater -> {
                    BuyLaterButton(
                        modifier = Modifier.weight(1f),
                        isAddedBuyLater = overview.isAddedBuyLater,
                        enabled = overview.isPrivacyMode.not() || overview.isPurchased.not(),
                        onClick = onBuyLaterClick,
                    )
                }
            }
        }
    }
}

/**
 * 試し読み・無料ビューワーボタン
 */
@Composable
private fun UnpurchasedViewerButton(
    overview: CatalogDetailOverview,
    modifier: Modifier = Modifier,
    layoutType: UnpurchasedViewerLayoutType,
    onSampleClick: (Boolean) -> Unit = {},
    onFreeViewerClick: (option: String) -> Unit = {},
) {
    // The button and its expiry line are stacked in a Column so that align can centre the expiry
    // text under the button.
    Column(
        modifier = modifier,
    ) {
        // The click lambda is remembered with the layout type, overview and both callbacks as
        // keys. A change to any of them builds a new lambda that sees the current values.
        val onClick = remember(
            layoutType,
            overview,
            onFreeViewerClick,
            onSampleClick,
        ) {
            {
                when (layoutType) {
                    UnpurchasedViewerLayoutType.Free -> {
                        // Free passes the overview's freeViewerUrl as the option argument. If that
                        // URL is null the click does nothing, so a Free button for an overview
                        // without one is inert.
                        val viewerOption = overview.freeViewerUrl
                        if (viewerOption != null) {
                            onFreeViewerClick(viewerOption)
                        } else {
                            Unit
                        }
                    }
                    UnpurchasedViewerLayoutType.Sample,
                    UnpurchasedViewerLayoutType.ExpandedSample,
                    -> {
                        // Sample and ExpandedSample share onSampleClick, and the Boolean is true
                        // only for ExpandedSample; for example, a Sample button calls
                        // onSampleClick(false).
                        val isExpandedSample = layoutType == UnpurchasedViewerLayoutType.ExpandedSample
                        onSampleClick(isExpandedSample)
                    }
                }
            }
        }

        // The button itself gets no modifier, while the Text inside fills the width and centres,
        // so the label is centred within the button's content area.
        FilledTonalButton(onClick = onClick) {
            // Each layout type maps to its own label string.
            val textResId = when (layoutType) {
                UnpurchasedViewerLayoutType.Free -> {
                    R.string.catalog_free_viewer_button_text
                }
                UnpurchasedViewerLayoutType.ExpandedSample -> {
                    R.string.catalog_expanded_trial_viewer_button_text
                }
                UnpurchasedViewerLayoutType.Sample -> {
                    R.string.catalog_trial_viewer_button_text
                }
            }
            Text(
                text = stringResource(textResId),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge,
            )
        }
        // Passing the type lets ViewExpireDateText pick the free or expanded-sample expiry for
        // this button; a type whose hasExpireDate is false shows nothing here.
        ViewExpireDateText(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            overview = overview,
            type = layoutType,
        )
    }
}

/**
 * Shows an expiry line chosen by the first matching branch, in written order: a type without an
 * expiry, then a reservable overview, then a rental expiry, then the free or expanded-sample
 * expiry for that type.
 */
@Composable
private fun ViewExpireDateText(
    overview: CatalogDetailOverview,
    modifier: Modifier = Modifier,
    type: UnpurchasedViewerLayoutType? = null,
) {
    // The style set here covers every Text in the branches below, so labels and dates all share
    // labelSmall bold in onSurfaceVariant.
    ProvideTextStyle(
        value = MaterialTheme.typography.labelSmall.copy(
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        ),
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            when {
                // This check runs first, so a type whose hasExpireDate is false suppresses the
                // line even for rentals or reservations.
                type != null && type.hasExpireDate.not() -> Unit

                overview.canReservation -> {
                    // do nothing.
                }
                // The rental check comes before the type checks. When viewExpireDate is non-empty,
                // privacy mode is off and the overview cannot be reserved, a Free or
                // ExpandedSample button whose hasExpireDate is true shows the rental expiry
                // instead of its own. In privacy mode the rental line is hidden and the type
                // checks get their turn.
                overview.viewExpireDate.isNotEmpty() && overview.isPrivacyMode.not() -> {
                    Text(text = stringResource(R.string.catalog_detail_rental_date_text))
                    Text(
                        text = stringResource(
                            R.string.catalog_detail_rental_expire_date,
                            overview.viewExpireDate,
                        ),
                    )
                }
                type == UnpurchasedViewerLayoutType.Free -> {
                    // A Kotlin when stops at the first match, so a Free type with a null
                    // freeViewExpireDate matches here and draws nothing; the later branches are
                    // not tried.
                    overview.freeViewExpireDate?.let { expireDate ->
                        Text(text = stringResource(R.string.catalog_detail_free_date_text))
                        Text(
                            text = stringResource(
                                R.string.catalog_detail_free_expire_date,
                                expireDate,
                            ),
                        )
                    }
                }
                type == UnpurchasedViewerLayoutType.ExpandedSample -> {
                    // The same rule holds for expanded samples: with no
                    // expandedSampleViewerExpireDate this branch matches but draws nothing.
                    overview.expandedSampleViewerExpireDate?.let { expireDate ->
                        Text(
                            text = stringResource(R.string.catalog_detail_expanded_sample_date_text),
                        )
                        Text(
                            text = stringResource(
                                R.string.catalog_detail_expanded_sample_expire_date,
                                expireDate,
                            ),
                        )
                    }
                }
                else -> Unit // do nothing.
            }
        }
    }
}

/**
 * Grid of every ViewExpireDateText case. Three label patterns times five viewer patterns times
 * three purchase patterns gives 45 rows, each prefixed by a text naming its pattern.
 */
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ViewExpireDateTextPreview() {
    // The base clears the free viewer URL and date, the rental date, the purchase date and privacy
    // mode, so each pattern below turns on only the fields it names.
    val base = catalogDetailOverviewSample.copy(
        labels = emptyList(),
        freeViewerUrl = null,
        freeViewExpireDate = null,
        viewExpireDate = "",
        purchasedDate = null,
        isPrivacyMode = false,
    )
    BooksTheme {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.surface),
        ) {
            // labelPattern 0 gives a reservation label, 1 gives no label, and 2 gives a sold-out
            // label.
            repeat(3) { labelPattern ->
                val labelOverview = base.copy(
                    labels = when (labelPattern) {
                        0 -> listOf(Label.RESERVATION)
                        1 -> emptyList()
                        else -> listOf(Label.SOLD_OUT)
                    },
                )
                val labelPatternText = when (labelPattern) {
                    0 -> "予約"
                    1 -> "販売"
                    else -> "終売"
                }
                // Viewer patterns 0 and 3 pass a null type, so they show only what the call at the
                // bottom of the bar would show. Pattern 3 adds a rental label and dates so that
                // the rental branch can match.
                repeat(5) { viewerPattern ->
                    val activeType = when (viewerPattern) {
                        0 -> null
                        1 -> UnpurchasedViewerLayoutType.Free
                        2 -> UnpurchasedViewerLayoutType.ExpandedSample
                        3 -> null
                        else -> UnpurchasedViewerLayoutType.Sample
                    }
                    val viewPatternOverview = when (viewerPattern) {
                        1 -> labelOverview.copy(
                            freeViewerUrl = "",
                            freeViewExpireDate = "4/18",
                        )
                        2 -> labelOverview.copy(
                            expandedSampleViewerExpireDate = "4/18",
                        )
                        3 -> labelOverview.copy(
                            labels = labelOverview.labels + listOf(Label.RENTING),
                            viewExpireDate = "2025/04/18 12:34:56",
                            purchasedDate = "2025/04/18 12:34:56",
                        )
                        else -> labelOverview
                    }
                    val viewerTypeText = when (viewerPattern) {
                        0 -> "通常"
                        1 -> "無料"
                        2 -> "増量"
                        3 -> "レンタ"
                        else -> "試し読み(通常)"
                    }
                    // purchasePattern 0 clears purchase and privacy, 1 sets a purchase date with
                    // privacy on, and 2 adds the purchased label with privacy off. These copies
                    // override the viewer pattern's purchasedDate, so viewer pattern 3 with
                    // purchasePattern 0 has no purchase date.
                    repeat(3) { purchasePattern ->
                        val purchaseText = when (purchasePattern) {
                            0 -> "未購入"
                            1 -> "プライ"
                            else -> "購入済"
                        }
                        Row(
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = "$labelPatternText:$viewerTypeText:$purchaseText | ",
                                style = MaterialTheme.typography.labelSmall.copy(
                                    fontWeight = FontWeight.Bold,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                ),
                            )
                            when (purchasePattern) {
                                0 -> {
                                    ViewExpireDateText(
                                        overview = viewPatternOverview.copy(
                                            purchasedDate = null,
                                            isPrivacyMode = false,
                                        ),
                                        type = activeType,
                                    )
                                }
                                1 -> {
                                    ViewExpireDateText(
                                        overview = viewPatternOverview.copy(
                                            purchasedDate = "2025/04/18 12:34:56",
                                            isPrivacyMode = true,
                                        ),
                                        type = activeType,
                                    )
                                }
                                2 -> {
                                    ViewExpireDateText(
                                        overview = viewPatternOverview.copy(
                                            labels = viewPatternOverview.labels + listOf(Label.PURCHASED),
                                            purchasedDate = "2025/04/18 12:34:56",
                                            isPrivacyMode = false,
                                        ),
                                        type = activeType,
                                    )
                                }
                                else -> Unit
                            }
                        }
                    }
                    // An empty Text after each group of three purchase rows separates the viewer
                    // patterns.
                    Text(text = "")
                }
            }
        }
    }
}

/**
 * Maps the overview's three read flags to a layout, testing them in a fixed priority order: free
 * and expanded sample together, then free alone, then expanded sample, then sample, and otherwise
 * no viewer. The first match wins, so canReadSampleBook is ignored whenever free or
 * expanded-sample reading is possible. For example, free plus sample gives a Free button and a
 * buy-later button, with no Sample button.
 */
private fun determineBottomBarLayout(overview: CatalogDetailOverview): UnpurchasedBottomBarLayout {
    val canRead = overview.canReadFreeBook
    val canReadSampleBook = overview.canReadSampleBook
    val canReadExpandedSampleBook = overview.canReadExpandedSampleBook

    return when {
        // This is the only case with two viewer buttons, and therefore the only one that moves the
        // buy-later button to the top line.
        canRead && canReadExpandedSampleBook -> {
            UnpurchasedBottomBarLayout(
                showsTopBuyLaterButton = true,
                leftButton = UnpurchasedBottomBarLayout.ButtonType.Viewer(
                    UnpurchasedViewerLayoutType.Free,
                ),
                rightButton = UnpurchasedBottomBarLayout.ButtonType.Viewer(
                    UnpurchasedViewerLayoutType.ExpandedSample,
                ),
            )
        }
        canRead -> {
            UnpurchasedBottomBarLayout(
                showsTopBuyLaterButton = false,
                leftButton = UnpurchasedBottomBarLayout.ButtonType.Viewer(
                    UnpurchasedViewerLayoutType.Free,
                ),
                rightButton = UnpurchasedBottomBarLayout.ButtonType.BuyLater,
            )
        }
        canReadExpandedSampleBook -> {
            UnpurchasedBottomBarLayout(
                showsTopBuyLaterButton = false,
                leftButton = UnpurchasedBottomBarLayout.ButtonType.Viewer(
                    UnpurchasedViewerLayoutType.ExpandedSample,
                ),
                rightButton = UnpurchasedBottomBarLayout.ButtonType.BuyLater,
            )
        }
        // Sample is reached only when neither free nor expanded-sample reading is possible.
        canReadSampleBook -> {
            UnpurchasedBottomBarLayout(
                showsTopBuyLaterButton = false,
                leftButton = UnpurchasedBottomBarLayout.ButtonType.Viewer(
                    UnpurchasedViewerLayoutType.Sample,
                ),
                rightButton = UnpurchasedBottomBarLayout.ButtonType.BuyLater,
            )
        }
        else -> {
            // When nothing is readable, the left slot is null and the buy-later button fills the
            // row alone.
            UnpurchasedBottomBarLayout(
                showsTopBuyLaterButton = false,
                leftButton = null,
                rightButton = UnpurchasedBottomBarLayout.ButtonType.BuyLater,
            )
        }
    }
}
