/*
 * Composables that build the series catalog screen. Each paged volume row is made of a thumbnail,
 * labels and title, status texts (rating NG, campaign, price, read period, delivery date, sync
 * notice), a read button and a buy-later toggle. Supporting pieces are the header with volume
 * count and sort toggle, the purchase-status filter, the login and empty-state placeholders, and
 * the paged list with its load footer. Nothing here holds state: every click goes straight to a
 * caller-supplied lambda. Most branches hinge on
 * item.canDisplayAsPurchased(uiState.isPrivateSeries), so the row text and ReadButtonsArea use the
 * same purchased, free, trial-expanded order and stay consistent.
 */
package com.galratix.app.books.ui.screens.catalog.series

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.galratix.app.books.data.repository.CatalogSeriesPagingError
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.SeriesCatalogHeaderItem
import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem
import com.galratix.app.books.domain.model.Thumbnail
import com.galratix.app.books.ui.components.EllipsizeMiddleText
import com.galratix.app.books.ui.screens.catalog.common.CatalogFreeViewerButton
import com.galratix.app.books.ui.screens.catalog.common.CatalogLabel
import com.galratix.app.books.ui.screens.catalog.common.CatalogThumbnail
import com.galratix.app.books.ui.screens.catalog.common.CatalogTrialExpandedViewerButton
import com.galratix.app.books.ui.screens.catalog.common.CatalogTrialViewerButton
import com.galratix.app.books.ui.screens.catalog.common.ReadButton
import com.galratix.app.books.ui.screens.catalog.common.model.ReadButtonStatus
import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiState
import com.galratix.app.books.ui.screens.catalog.series.model.SeriesFilterSegmentedButtonType
import com.galratix.app.books.utils.symbols.Book2
import com.galratix.app.books.utils.symbols.Bookmark
import com.galratix.app.books.utils.symbols.login
import com.galratix.app.dmmbooks.R
import java.text.NumberFormat

/**
 * シリーズ内の1冊分の表示
 */
@Composable
fun CatalogSeriesItem(
    uiState: CatalogSeriesUiState,
    item: SeriesCatalogVolumeItem,
    onInformationAreaClicked: () -> Unit,
    onReadButtonClicked: () -> Unit,
    onFreeReadButtonClicked: () -> Unit,
    onTrialReadButtonClicked: () -> Unit,
    onBuyLaterButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable is applied before padding, so the padded margin around the thumbnail and text also
    // reports taps to onInformationAreaClicked. Child buttons inside the row take their own clicks
    // instead of this one.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onInformationAreaClicked() }
            .padding(start = 16.dp, top = 12.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // サムネイル
        CatalogThumbnail(
            thumbnail = Thumbnail(item.thumbnail.imageUrl, item.thumbnail.isRatingNG, item.thumbnail.isToon),
            enableRatingNG = !uiState.isPrivateSeries,
            modifier = Modifier
                .width(64.dp)
                .fillMaxHeight()
                .padding(bottom = 12.dp),
        )
        // Keeps a fixed 12dp gap between the 64dp thumbnail column and the text column.
        Spacer(modifier = Modifier.width(12.dp))
        // The 104dp minimum height with SpaceBetween pushes the button row to the bottom of the
        // cell, even when the status text above is short.
        Column(
            modifier = Modifier
                .defaultMinSize(minHeight = 104.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // Holds the title line and all status text. Its 6dp bottom padding separates it from
            // the button row below.
            Column(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(bottom = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Labels and the title share one line. EllipsizeMiddleText takes whatever width
                // the labels leave.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Every label in item.labels is drawn in list order before the title. The
                    // private-series flag decides whether each label gets a top spacer.
                    item.labels.forEach {
                        CatalogLabel(
                            label = it,
                            needTopSpacer = uiState.isPrivateSeries
                        )
                    }
                    EllipsizeMiddleText(
                        text = item.title,
                        style = MaterialTheme.typography.labelLarge
                    )
                }

                // A rating-NG volume that cannot be shown as purchased gets only the rating NG
                // notice. Price, campaign, period, delivery and sync texts are skipped. A
                // purchased NG volume falls to the else branch and shows its normal details.
                if (item.thumbnail.isRatingNG && !item.canDisplayAsPurchased(uiState.isPrivateSeries)) {
                    RatingNgText()
                } else {
                    // スペーサーいる？
                    Spacer(modifier = Modifier.height(4.dp))

                    // Campaign and price are shown only for volumes not displayed as purchased, so
                    // owned volumes never show a price.
                    if (!item.canDisplayAsPurchased(uiState.isPrivateSeries)) {
                        CampaignArea(item.campaign)
                        PriceArea(item)
                    }

                    // スペーサーいる？
                    Spacer(modifier = Modifier.height(4.dp))

                    // Only the first true branch runs, so purchased beats free, and free beats
                    // trial-expanded. For example, a volume that is purchased and also free shows
                    // the purchased remaining date, not the free campaign end. Plain trial volumes
                    // have no period line. If the chosen branch's date is null, nothing is shown,
                    // and later branches are not tried.
                    when {
                        item.canDisplayAsPurchased(uiState.isPrivateSeries) -> {
                            item.seriesPurchased?.remainingDate?.let {
                                ReadPeriodArea(
                                    textRes = R.string.catalog_series_read_period_text_start,
                                    date = it
                                )
                            }
                        }

                        item.canReadByFree -> {
                            item.freeCampaignEnd?.let {
                                ReadPeriodArea(
                                    textRes = R.string.catalog_series_free_read_period_text_start,
                                    date = it
                                )
                            }
                        }

                        item.canReadByTrialExpanded -> {
                            item.tachiyomiExpandedEnd?.let {
                                ReadPeriodArea(
                                    textRes = R.string.catalog_series_tachiyomi_expanded_read_period_text_start,
                                    date = it
                                )
                            }
                        }
                    }
                    // Reservation items also show their publish date as the delivery date,
                    // whichever period branch ran above.
                    if (item.isReservation) {
                        DeliveryDateArea(item.contentPublishDate)
                    }
                    // The sync notice is independent of the purchase state and can appear together
                    // with any of the texts above.
                    if (item.isNeedSync) {
                        NeedSyncText()
                    }
                }
            }

            // Right-aligned action row: the read button first, then the buy-later toggle.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This is the exact negation of the rating-NG condition above. So a row shows
                // either the NG notice or the read buttons, never both.
                if (!item.thumbnail.isRatingNG || item.canDisplayAsPurchased(uiState.isPrivateSeries)) {
                    ReadButtonsArea(
                        uiState = uiState,
                        item = item,
                        onReadButtonClicked = onReadButtonClicked,
                        onFreeReadButtonClicked = onFreeReadButtonClicked,
                        onTrialReadButtonClicked = onTrialReadButtonClicked
                    )
                    // スペーサーいる？
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // Owned volumes have no buy-later toggle. The toggle is disabled only in a private
                // series whose item carries a seriesPurchased record but still fails
                // canDisplayAsPurchased.
                if (!item.canDisplayAsPurchased(uiState.isPrivateSeries)) {
                    ToBuyLaterButton(
                        isBookmarked = item.isBookmarked,
                        isDisabled = uiState.isPrivateSeries && item.seriesPurchased != null,
                        onClick = onBuyLaterButtonClicked
                    )
                }
            }
        }
    }
}

/**
 * キャンペーン（割引・還元）表示
 */
@Composable
fun CampaignArea(campaign: Campaign) {
    // Both rates null leaves an empty Row. One rate renders alone. Both render as discount, "&",
    // cashback, all in error colour, bold labelSmall.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // 割引
        campaign.discountRate?.let {
            Text(
                text = stringResource(
                    R.string.catalog_discount_campaign_text_for_carousel,
                    it.toInt()
                ),
                color = MaterialTheme.colorScheme.error,
                // labelSmall+bold
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
        }

        // 割引・還元同時開催は「&」でつなぐ
        if (campaign.discountRate != null && campaign.cashbackRate != null) {
            // & 部分のみ間を空けたい
            Text(
                modifier = Modifier.padding(horizontal = 4.dp),
                text = "&",
                color = MaterialTheme.colorScheme.error,
                // labelSmall+bold
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
        }

        // 還元
        campaign.cashbackRate?.let {
            Text(
                text = stringResource(
                    R.string.catalog_cashback_campaign_text_for_carousel,
                    it.toInt()
                ),
                color = MaterialTheme.colorScheme.error,
                // labelSmall+bold
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * 購入ステータスフィルタ
 */
@Composable
fun SeriesFilterSegmentedButtons(
    selectedIndex: Int,
    onSegmentedButtonClicked: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // The segment labels come from a string array. Its length sets the number of segments and the
    // shape of each one.
    val options = stringArrayResource(R.array.catalog_series_purchase_status_filter_text)
    // A selectedIndex outside 0 until options.size leaves no segment selected. Clicks still report
    // their index.
    SingleChoiceSegmentedButtonRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        // Each segment reports its array index, not its text. itemShape gets index and count so
        // the first and last segments get the rounded outer ends.
        options.forEachIndexed { index, option ->
            SegmentedButton(
                selected = index == selectedIndex,
                onClick = { onSegmentedButtonClicked(index) },
                shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size),
                label = {
                    Text(text = option)
                }
            )
        }
    }
}

/**
 * シリーズ一覧ヘッダー（巻数・並び順）
 */
@Composable
fun CatalogSeriesHeader(
    header: SeriesCatalogHeaderItem,
    isSortOrderAscending: Boolean,
    onSortButtonClicked: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    hideVolumeCount: Boolean = false
) {
    // SpaceBetween puts the count label at the start and the sort button at the end.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When the count is hidden, a 16dp spacer still occupies the start slot, so the sort
        // button stays at the end under SpaceBetween.
        if (hideVolumeCount) {
            // 非表示時はスペースのみ入れる
            Spacer(modifier = Modifier.width(16.dp))
        } else {
            VolumeCountLabel(header)
        }
        SortOrderButton(
            isSortOrderAscending = isSortOrderAscending,
            onSortButtonClicked = onSortButtonClicked
        )
    }
}

/**
 * 全n巻ラベル
 */
@Composable
fun VolumeCountLabel(header: SeriesCatalogHeaderItem) {
    // Counts of 10000 and above use a fixed text with no number. For example, 9999 is formatted
    // into the count string, while 10000 is not.
    val labelText = if (header.totalCount > 9999) {
        stringResource(id = R.string.catalog_series_total_count_over_10000_text)
    } else {
        stringResource(R.string.catalog_series_total_count, header.totalCount)
    }
    Text(
        text = labelText,
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * 昇順・降順表記
 */
@Composable
fun SortOrderButton(
    isSortOrderAscending: Boolean,
    onSortButtonClicked: (Boolean) -> Unit
) {
    // The callback receives the current order, not the flipped one. When ascending is true it gets
    // true, and the caller decides the next order.
    TextButton(
        onClick = { onSortButtonClicked(isSortOrderAscending) },
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    ) {
        // The upward arrow marks ascending and the downward arrow marks descending, matching the
        // text chosen below.
        val icon = if (isSortOrderAscending) {
            painterResource(R.drawable.icon_arrow_upward_alt)
        } else {
            painterResource(R.drawable.icon_arrow_downward_alt)
        }
        // The 1dp downward offset lines the 18dp icon up with the labelLarge text beside it.
        Icon(
            modifier = Modifier
                .size(18.dp)
                .offset(y = 1.dp),
            painter = icon,
            contentDescription = "ソート順"
        )
        Spacer(modifier = Modifier.width(4.dp))
        val buttonText = if (isSortOrderAscending) {
            stringResource(R.string.catalog_series_sort_order_button_text_asc)
        } else {
            stringResource(R.string.catalog_series_sort_order_button_text_desc)
        }
        Text(
            text = buttonText,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * 読む
 */
@Composable
fun ReadButtonsArea(
    uiState: CatalogSeriesUiState,
    item: SeriesCatalogVolumeItem,
    onReadButtonClicked: () -> Unit,
    onFreeReadButtonClicked: () -> Unit,
    onTrialReadButtonClicked: () -> Unit
) {
    // Same precedence as the period text in CatalogSeriesItem, with a plain trial branch added
    // last. If no condition holds, no button is drawn. Both trial branches call the same trial
    // callback.
    when {
        item.canDisplayAsPurchased(uiState.isPrivateSeries) -> {
            // For purchased volumes, the button's appearance comes from
            // item.getReadButtonStatus(). Its click goes to the purchased read callback.
            ReadButton(
                status = item.getReadButtonStatus(),
                onClick = onReadButtonClicked
            )
        }

        item.canReadByFree -> {
            CatalogFreeViewerButton(
                onClick = onFreeReadButtonClicked
            )
        }

        item.canReadByTrialExpanded -> {
            CatalogTrialExpandedViewerButton(
                onClick = onTrialReadButtonClicked
            )
        }

        item.canReadByTrial -> {
            CatalogTrialViewerButton(
                onClick = onTrialReadButtonClicked
            )
        }
    }
}

/**
 * 購入系
 */
@Composable
fun PriceArea(item: SeriesCatalogVolumeItem) {
    // Prices are laid out on one line, vertically centred.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a campaign price, the fixed price is struck through, followed by the campaign
        // price. For example, fixed 660 and campaign 0 show "660円" struck, then "0円", with no tax
        // label.
        item.seriesPrice.campaignPrice?.let {
            // キャンペーンあり
            OriginalPriceText(price = item.seriesPrice.fixedPrice)
            Spacer(modifier = Modifier.width(4.dp))
            FixedPriceText(price = it)
            // 無料以外は表記
            if (it > 0) {
                TaxIncludedText()
            }
        } ?: run {
            FixedPriceText(
                price = item.seriesPrice.fixedPrice
            )
            // 無料以外は表記
            if (item.seriesPrice.fixedPrice > 0) {
                TaxIncludedText()
            }
        }
    }
}

/**
 * 予約：配信日
 */
@Composable
fun DeliveryDateArea(deliveryDate: String) {
    // The caller's string is shown as given after the delivery label, with no date formatting
    // here.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.catalog_series_delivery_date_text),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = deliveryDate,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * 利用可能期間
 */
@Composable
private fun ReadPeriodArea(@StringRes textRes: Int, date: String) {
    // A null date never reaches here, because callers use let. An empty or whitespace date hides
    // the whole row, including its label.
    if (date.isBlank()) return
    // The leading text comes from textRes. The date is formatted into a shared closing string
    // resource.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = textRes),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.catalog_series_read_period_text_end, date),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * 価格テキスト
 */
@Composable
fun FixedPriceText(price: Int) {
    // NumberFormat.getInstance() groups digits for the device's default locale, and "円" is
    // appended as is. For example, 1200 gives "1,200円" under a comma-grouping locale.
    val priceText = NumberFormat.getInstance().format(price) + "円"
    Text(
        text = priceText,
        color = MaterialTheme.colorScheme.error,
        // labelLarge+bold
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * 税込テキスト
 */
@Composable
fun TaxIncludedText() {
    // Same error colour as the price, but smaller labelSmall without bold.
    Text(
        text = "(税込)",
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * 定価テキスト
 */
@Composable
fun OriginalPriceText(price: Int) {
    // labelSmall + line-through
    val style = MaterialTheme.typography.labelSmall.merge(
        TextStyle(
            textDecoration = TextDecoration.LineThrough
        )
    )
    // Formatted the same way as FixedPriceText. The 38% alpha and line-through mark it as the
    // superseded price.
    val priceText = NumberFormat.getInstance().format(price) + "円"
    Text(
        text = priceText,
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
        fontWeight = FontWeight.Bold,
        style = style
    )
}

/**
 * レーティングNGテキスト
 */
@Composable
fun RatingNgText() {
    // Shown in place of all price and period details for rating-NG volumes not displayed as
    // purchased.
    Text(
        text = stringResource(id = R.string.catalog_rating_ng_text),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * 同期未適用テキスト
 */
@Composable
fun NeedSyncText() {
    // Shown for items flagged isNeedSync, below the other status lines.
    Text(
        text = stringResource(id = R.string.catalog_detail_need_sync_text),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * あとで買うボタン
 */
@Composable
fun ToBuyLaterButton(
    isBookmarked: Boolean,
    isDisabled: Boolean,
    onClick: () -> Unit = {}
) {
    // onCheckedChange ignores the new checked value and only calls onClick. The icon changes only
    // when the caller passes a new isBookmarked.
    IconToggleButton(
        checked = isBookmarked,
        onCheckedChange = { onClick() },
        enabled = !isDisabled
    ) {
        // Disabled wins over the bookmark state and always shows the dimmed Bookmark vector. The
        // filled drawable appears only when enabled and bookmarked, using the default icon tint.
        if (isDisabled) {
            Icon(
                imageVector = Icons.Rounded.Bookmark,
                contentDescription = "あとで買うボタン",
                tint = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
            )
        } else if (!isBookmarked) {
            Icon(
                imageVector = Icons.Rounded.Bookmark,
                contentDescription = "あとで買うボタン",
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.icon_custom_bookmark_added_fill),
                contentDescription = "あとで買うボタン"
            )
        }
    }
}

/**
 * ログインを促す表示（ログインボタン付き、リソースはどのタブか判定して取得）
 */
@Composable
fun LoginArea(
    segmentedButtonType: SeriesFilterSegmentedButtonType,
    onClick: () -> Unit = {}
) {
    // Fills the space and centres the icon, message and button vertically with 16dp gaps.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Rounded.login,
            contentDescription = "ログインアイコン",
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        // Only PURCHASED gets the purchased-tab message. Every other filter type shares the
        // not-purchased message.
        val text = if (segmentedButtonType == SeriesFilterSegmentedButtonType.PURCHASED) {
            stringResource(R.string.catalog_series_login_text_purchased)
        } else {
            stringResource(R.string.catalog_series_login_text_not_purchased)
        }
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium
        )
        // The button simply forwards onClick. The default is a no-op lambda.
        OutlinedButton(
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = MaterialTheme.colorScheme.surface,
                contentColor = MaterialTheme.colorScheme.primary
            ),
            contentPadding = PaddingValues(start = 24.dp, top = 10.dp, end = 24.dp, bottom = 10.dp),
            onClick = onClick,
            content = {
                Text(
                    text = stringResource(R.string.catalog_go_login_button_text),
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
    }
}

/**
 * 書籍がない場合の表示
 */
@Composable
fun EmptyBookArea(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier
) {
    // The icon and message are centred in the full available space. The message text comes from
    // the caller's resource id.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = Icons.Rounded.Book2,
            contentDescription = "ブックアイコン",
            modifier = Modifier.size(32.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = stringResource(textRes),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * Pagingを発火させるリスト
 */
@Composable
fun PagingList(
    uiState: CatalogSeriesUiState,
    lazyPagingItems: LazyPagingItems<SeriesCatalogVolumeItem>,
    onInformationAreaClicked: (SeriesCatalogVolumeItem) -> Unit,
    onReadButtonClicked: (SeriesCatalogVolumeItem) -> Unit,
    onFreeReadButtonClicked: (freeStreamingUrl: String) -> Unit,
    onTrialReadButtonClicked: (SeriesCatalogVolumeItem, autoSearch: Boolean) -> Unit,
    onBuyLaterButtonClicked: (SeriesCatalogVolumeItem) -> Unit
) {
    // Row callbacks close over the non-null item, so each click reports the volume that was drawn
    // in that row.
    LazyColumn {
        // Indexing lazyPagingItems is what tells the pager which rows are visible, and that is
        // what triggers further page loads. Null entries are placeholders and render nothing. Row
        // keys come from item.key, so each key must be unique across all loaded pages, or
        // LazyColumn throws. The free-read callback receives the volume's free address, and trial
        // reads always pass autoSearch = false.
        items(
            count = lazyPagingItems.itemCount,
            key = lazyPagingItems.itemKey { it.key }
        ) { index ->
            lazyPagingItems[index]?.let { item ->
                CatalogSeriesItem(
                    uiState = uiState,
                    item = item,
                    onInformationAreaClicked = { onInformationAreaClicked(item) },
                    onReadButtonClicked = { onReadButtonClicked(item) },
                    onFreeReadButtonClicked = { onFreeReadButtonClicked(item.freeStreamingUrl.orEmpty()) },
                    onTrialReadButtonClicked = { onTrialReadButtonClicked(item, false) },
                    onBuyLaterButtonClicked = { onBuyLaterButtonClicked(item) }
                )
            }
        }

        // 追加読み込みの状態に応じたフッター
        val append = lazyPagingItems.loadState.append
        // The footer depends only on the append state. Refresh and prepend states produce no
        // footer here.
        if (append is LoadState.Loading) {
            // A centred spinner with 16dp padding is shown while the next page loads.
            item {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        } else if (append is LoadState.Error && append.error is CatalogSeriesPagingError) {
            // Only CatalogSeriesPagingError gets a retry footer. Other append errors and
            // NotLoading show nothing.
            item {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // retry() asks the pager to repeat the failed load. A null error message gives
                    // a button with empty text.
                    TextButton(onClick = { lazyPagingItems.retry() }) {
                        Text(text = append.error.message.orEmpty())
                    }
                }
            }
        }
    }
}
