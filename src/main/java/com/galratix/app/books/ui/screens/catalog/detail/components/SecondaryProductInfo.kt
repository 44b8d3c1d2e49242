/*
 * Renders the lower part of a catalog detail screen from a CatalogDetailOverview: a campaign and
 * price block, an optional expandable story summary, and a horizontally scrolling row of metadata
 * cells. SecondaryProductInfo is the entry point. It decides which blocks appear from the
 * purchase, rental, privacy and rating flags, and passes the same overview down to
 * CampaignInfoSection and CatalogDetailPriceText. The summary section keeps its own expand and
 * overflow state in remember, so the sections share no state. Each private section has a
 * light/dark preview that builds its cases by copying catalogDetailOverviewSample.
 */
package com.galratix.app.books.ui.screens.catalog.detail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.ui.screens.catalog.detail.catalogDetailOverviewSample
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.symbols.iconKeyboardArrowDown
import com.galratix.app.books.utils.symbols.iconKeyboardArrowUp
import com.galratix.app.dmmbooks.R

/**
 * キャンペーン情報と価格を表示する
 */
@Composable
private fun CampaignInfoSection(
  overview: CatalogDetailOverview,
  modifier: Modifier = Modifier,
) {
  // Campaign lines are stacked above the price. Either campaign line can be absent, but
  // CatalogDetailPriceText is always drawn last in this column.
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // Both campaign texts inherit labelLarge in the error color from this provider. The price text
    // sits outside it and sets its own styles.
    ProvideTextStyle(
      value = MaterialTheme.typography.labelLarge.copy(
        color = MaterialTheme.colorScheme.error
      )
    ) {
      // The discount line needs both the rate and the expiry date. With a rate but no date, no
      // discount line is drawn, although the price text below can still show a discounted amount,
      // because it only looks at discountPrice.
      if (overview.campaign.discountRate != null && overview.discountPriceExpireDate != null)
        Text(
          text = stringResource(
            R.string.catalog_detail_campaign_discount_price_rate,
            overview.campaign.discountRate,
            overview.discountPriceExpireDate
          )
        )

      // The cashback row depends only on cashbackRate. The end date is placed beside it, 2dp
      // apart, only when pointCashBackExpireDate is set.
      if (overview.campaign.cashbackRate != null){
        Row(
          horizontalArrangement = Arrangement.spacedBy(2.dp),
          verticalAlignment = Alignment.Top
        ) {
          Text(
            text = stringResource(
              R.string.catalog_detail_campaign_discount_point_cash_back_rate,
              overview.campaign.cashbackRate
            )
          )
          overview.pointCashBackExpireDate?.let {
            Text(
              text = stringResource(
                R.string.catalog_detail_campaign_discount_point_cash_back_end_date,
                it
              )
            )
          }
        }
      }
    }
    CatalogDetailPriceText(overview)
  }
}

@PreviewLightDark
@Composable
private fun CampaignInfoSectionPreview() {
  // Each variant nulls out fields of the full sample so that one combination of campaign lines and
  // price is shown at a time.
  val itemAll = catalogDetailOverviewSample
  val itemOnlyPrice = itemAll.copy(
    campaign = itemAll.campaign.copy(
      discountRate = null,
      cashbackRate = null
    ),
    discountPrice = null,
    discountPriceExpireDate = null,
    pointCashBackExpireDate = null
  )
  val itemOnlyDiscount = itemAll.copy(
    campaign = itemAll.campaign.copy(
      cashbackRate = null
    ),
    pointCashBackExpireDate = null
  )
  val itemOnlyPoint = itemAll.copy(
    campaign = itemAll.campaign.copy(
      discountRate = null
    ),
    discountPrice = null,
    discountPriceExpireDate = null
  )
  // A price and discount price of 0 make the price text show just the zero amount, with no
  // struck-through price and no tax label. discountPriceExpireDate is kept, but discountRate is
  // null, so no discount line appears either.
  val itemFree = itemAll.copy(
    campaign = itemAll.campaign.copy(
      discountRate = null,
      cashbackRate = null
    ),
    price = 0,
    discountPrice = 0,
    pointCashBackExpireDate = null
  )
  BooksTheme {
    Column(
      modifier = Modifier.background(MaterialTheme.colorScheme.surface),
      verticalArrangement = Arrangement.spacedBy(16.dp),
      horizontalAlignment = Alignment.Start
    ) {
      CampaignInfoSection(itemOnlyPrice) // 通常価格のみ
      CampaignInfoSection(itemOnlyDiscount) // 割引のみ
      CampaignInfoSection(itemOnlyPoint) // ポイント還元のみ
      CampaignInfoSection(itemAll) // 通常価格、割引、ポイント還元あり
      CampaignInfoSection(itemFree) // 無料
    }
  }
}

@Composable
fun CatalogDetailPriceText(
  overview: CatalogDetailOverview
) {
  // Bottom alignment lines up the lower edges of texts that use different typography sizes.
  Row(
    verticalAlignment = Alignment.Bottom
  ) {
    // 割引している場合は通常価格を表示する(無料は除く)
    if (overview.price != 0 && overview.discountPrice != null) {
      // Example: price 1000 with discountPrice 700 gives a greyed, struck-through 1000, then a
      // bold 700 and the tax label. A null discountPrice skips this text entirely.
      Text(
        text = stringResource(
          R.string.catalog_detail_price_template_text,
          overview.price
        ),
        style = MaterialTheme.typography.bodyLarge.copy(
          color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
        ),
        textDecoration = TextDecoration.LineThrough
      )
      Spacer(Modifier.width(4.dp))
    }
    // The bold amount is the discount price when present, otherwise the regular price.
    Text(
      text = stringResource(
        R.string.catalog_detail_price_template_text,
        overview.discountPrice ?: overview.price
      ),
      style = MaterialTheme.typography.bodyLarge.copy(
        color = MaterialTheme.colorScheme.error,
        fontWeight = FontWeight.Bold
      )
    )

    // 無料の場合非表示
    if (overview.discountPrice?: overview.price > 0) {
      // Elvis binds tighter than the comparison, so this tests the amount shown just above. A
      // shown amount of 0 hides the tax label, even when the regular price is positive but the
      // discount price is 0.
      Spacer(Modifier.width(2.dp))
      Text(
        text = stringResource(
          R.string.catalog_detail_price_tax_text
        ),
        style = MaterialTheme.typography.labelLarge.copy(
          color = MaterialTheme.colorScheme.error,
        )
      )
    }
  }
}

@Composable
internal fun MiscInfoDivider(modifier: Modifier = Modifier) {
  // The fixed 32dp height keeps the divider the same size regardless of the cells beside it.
  VerticalDivider(
    modifier = modifier.height(32.dp),
    thickness = 0.5.dp,
    color = MaterialTheme.colorScheme.outline
  )
}

@Composable
internal fun MiscInfoItem(
  label: String,
  value: String,
  modifier: Modifier = Modifier
) {
  // Label above value, centered on each other. The value uses a larger, bold style in the
  // higher-contrast onSurface color.
  Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Top
  ) {
    Text(
      text = label,
      style = MaterialTheme.typography.labelSmall.copy(
        color = MaterialTheme.colorScheme.onSurfaceVariant
      )
    )
    Spacer(Modifier.height(4.dp))
    Text(
      text = value,
      style = MaterialTheme.typography.labelMedium.copy(
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold
      )
    )
  }
}

@Composable
private fun MiscInfoSection(
  info: CatalogDetailOverview.MiscInfo,
  modifier: Modifier = Modifier
) {

  // The row scrolls horizontally and supplies its own 16dp side padding, which is why
  // SecondaryProductInfo calls it without paddingModifier.
  LazyRow(
    modifier = modifier,
    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
    horizontalArrangement = Arrangement.spacedBy(16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The file type cell comes last: it is the only one without a divider after it.
    item { MiscInfoCategoryItem(info)(this) }
    // The page count cell is added only when totalPageCount is non-null. The other four cells are
    // always present.
    info.totalPageCount?.let { pageCount ->
      item { MiscInfoPageCountItem(pageCount)(this) }
    }
    item { MiscInfoPublishDateItem(info)(this) }
    item { MiscInfoFileSizeItem(info)(this) }
    item { MiscInfoFileTypeItem(info)(this) }
  }
}

@PreviewLightDark
@Composable
private fun MiscInfoSectionPreview() {
  val detail = catalogDetailOverviewSample.miscInfo
  BooksTheme {
    Column(
      modifier = Modifier.background(MaterialTheme.colorScheme.surface),
      verticalArrangement = Arrangement.spacedBy(16.dp),
      horizontalAlignment = Alignment.Start
    ) {
      MiscInfoSection(detail)
      // Shows the row without a page count.
      MiscInfoSection(detail.copy(totalPageCount = null))
    }
  }
}

@Composable
private fun ProductSummarySection(
  text: String,
  modifier: Modifier = Modifier
) {
  // Whether the full story is shown. It starts collapsed.
  val isOpen = remember {
    mutableStateOf(false)
  }
  // Stays null until the collapsed text has been laid out once. After that it holds true or false
  // while this call stays in composition, because the layout callback only writes it when it is
  // null.
  val isOverflow = remember {
    mutableStateOf<Boolean?>(null)
  }
  Column(
    modifier = modifier
  ) {
    Text(
      text = stringResource(R.string.catalog_detail_summary_title),
      style = MaterialTheme.typography.titleMedium.copy(
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Bold
      )
    )
    Spacer(Modifier.height(8.dp))
    // The row toggles only when the text was found to overflow. While isOverflow is null or false,
    // the click is disabled, so a short story cannot be expanded.
    Row(
      modifier = Modifier.clickable(
        enabled = isOverflow.value ?: false
      ) {
        isOpen.value = !isOpen.value
      },
      verticalAlignment = Alignment.Bottom
    ) {
      if (!isOpen.value) {
        // Weight 1 gives the text all the width left beside the icon. lineCount - 1 is the last
        // drawn line, at most index 2 under maxLines 3. A one-line story checks index 0, which is
        // not ellipsized, so it records false.
        Text(
          text = text,
          modifier = Modifier.weight(1f),
          style = MaterialTheme.typography.bodyMedium.copy(
            color = MaterialTheme.colorScheme.onSurfaceVariant
          ),
          overflow = TextOverflow.Ellipsis,
          maxLines = 3,
          onTextLayout = {
            // 最初のレイアウト時に最終行が省略されたかを記録する
            if (isOverflow.value == null)
              isOverflow.value = it.isLineEllipsized(it.lineCount - 1)
          }
        )
        // The down arrow is drawn only once overflow has been confirmed.
        if (isOverflow.value == true)
          Icon(
            modifier = Modifier
              .padding(8.dp).size(24.dp),
            imageVector = Icons.Rounded.iconKeyboardArrowDown,
            contentDescription = stringResource(R.string.catalog_detail_summary_open_image_description),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
          )
      } else {
        // The expanded text has no line limit and no onTextLayout, so opening never changes
        // isOverflow. Closing therefore restores the arrow without measuring again.
        Text(
          text = text,
          modifier = Modifier.weight(1f),
          style = MaterialTheme.typography.bodyMedium.copy(
            color = MaterialTheme.colorScheme.onSurfaceVariant
          )
        )
        Icon(
          modifier = Modifier
            .padding(8.dp).size(24.dp),
          imageVector = Icons.Rounded.iconKeyboardArrowUp,
          contentDescription = stringResource(R.string.catalog_detail_summary_close_image_description),
          tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
      }
    }
  }
}

@PreviewLightDark
@Composable
private fun ProductSummaryPreview() {
  BooksTheme {
    Column(
      modifier = Modifier.background(MaterialTheme.colorScheme.surface),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The long story is the overflowing, expandable case. The short one fits on one line, so it
      // gets no arrow and no click.
      ProductSummarySection(
        text =
          "透明な思考が虹色の音符を奏でる時、記憶の底に沈むクジラは静かに宇宙を夢見、その夢は過去の残響と未来の予兆を混ぜ合わせ、無限に広がる星空のキャンバスに踊るオーロラのように揺らめき、忘れられた図書館の埃っぽい羊皮紙に書かれた古代の魔法の呪文のように、言葉にならない感情の渦を巻き起こし、時間の砂時計が最後の一粒を落とすまで、沈黙の深海で永遠の哲学を語り合い、そして、その哲学はいつか小鳥のさえずりとなって、誰かの心の窓辺に春の訪れを告げるだろうと、風に揺れる風鈴は信じている。"
      )
      Spacer(modifier = Modifier.height(16.dp))
      ProductSummarySection(
        text = "短いあらすじで、1行で終わる感じ。"
      )
    }
  }
}

@Composable
fun SecondaryProductInfo(
  overview: CatalogDetailOverview,
  modifier: Modifier = Modifier
) {
  // This is the horizontal padding for the sections that do not pad themselves.
  val paddingModifier = Modifier.padding(horizontal = 16.dp)

  // Adds 16dp of top padding and 16dp gaps between whichever sections are present.
  Column(
    modifier = modifier.padding(top = 16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
    horizontalAlignment = Alignment.Start
  ) {
    // 未購入かつ未レンタル、またはプライバシーモード時に表示
    if (!(overview.isPurchased || overview.isRenting) || overview.isPrivacyMode) {

      // レーティングNGの場合、キャンペーン情報は非表示
      if (overview.isRatingNG) Text(
        modifier = paddingModifier,
        text = stringResource(R.string.catalog_detail_cannot_view_on_app),
        style = MaterialTheme.typography.bodySmall.copy(
          color = MaterialTheme.colorScheme.onSurfaceVariant
        )
      ) else CampaignInfoSection(
        overview = overview,
        modifier = paddingModifier
      )
      // This notice appears whenever the outer block does, whatever the rating. Example:
      // purchased, not renting, privacy mode off makes the outer condition false, so neither the
      // price nor this notice is shown. With privacy mode on, both appear.
      Text(
        modifier = paddingModifier,
        text = stringResource(R.string.catalog_detail_cannot_purchased_on_app),
        style = MaterialTheme.typography.bodySmall.copy(
          color = MaterialTheme.colorScheme.onSurfaceVariant
        )
      )
    }

    // Null and blank stories are both treated as absent, so whitespace-only text never produces an
    // empty summary block.
    val story = overview.story?.takeIf { it.isNotBlank() }

    if (story != null)
      ProductSummarySection(
        text = story,
        modifier = paddingModifier
      )

    // The metadata row is drawn in every purchase, rental and rating state.
    MiscInfoSection(overview.miscInfo)
  }
}

@PreviewLightDark
@Composable
private fun SecondaryProductInfoPreview() {
  // Clears the thumbnail's isRatingNG flag on a copy of the sample before rendering.
  val overview = catalogDetailOverviewSample.copy(
    thumbnail = catalogDetailOverviewSample.thumbnail.copy(
      isRatingNG = false
    )
  )
  BooksTheme {
    Box(modifier = Modifier.background(MaterialTheme.colorScheme.surface)) {
      SecondaryProductInfo(
        overview = overview
      )
    }
  }
}
