/*
 * Draws a bookshelf cover thumbnail in Jetpack Compose: it loads a cover image from a URL with
 * Coil and stacks status overlays on it, driven by a ThumbnailModel. Thumbnail fixes a slot whose
 * height is width / BASE_ASPECT_RATIO. TopImage reports the loaded drawable's real width-to-height
 * ratio back through a callback into remembered state, and calcImageSize turns that ratio into the
 * rectangle the picture actually occupies, so the cover tint, reservation text, progress ring and
 * series frames match the picture instead of the slot. Children of each Box are composed in order,
 * so later overlays paint over earlier ones. previewThumbnailModels feeds sample models to a grid
 * preview and a list preview.
 */
package com.galratix.app.books.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Precision
import com.galratix.app.books.ui.components.model.ThumbnailModel
import com.galratix.app.books.ui.preview.BooksVariationLongHeightPreview
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.shelf.ToonLogoType

/**
 * Width-to-height ratio assumed for a cover before its real size is known. It sets the slot height
 * (a 100dp width gives about 142.86dp), the initial ratio state, the fixed-ratio image box and the
 * branch threshold in calcImageSize.
 */
private const val BASE_ASPECT_RATIO = 0.7f

/**
 * Centers a 20dp ring with a 2dp stroke inside a width by height box that matches the drawn
 * picture. In series mode only WAITING and DOWNLOADING draw a ring, both spinning without a value.
 * Otherwise DOWNLOADING and STOPPED draw the percentage and WAITING spins. Any other flag leaves
 * the box empty but still sized.
 */
@Composable
private fun DownloadProgress(
    showSeriesDownloadProgress: Boolean,
    flag: ThumbnailModel.ThumbnailDownloadFlag,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    downloadProgress: Int = 0,
) {
    // The explicit size, not the ring's own 20dp, lets Center put the ring in the middle of the
    // picture once the caller aligns this box with the decoration alignment.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(width, height)
    ) {
        // In series mode downloadProgress is never read, so both active states are indeterminate
        // rings that differ only in color.
        if (showSeriesDownloadProgress) {
            // シリーズ単位の場合
            when (flag) {
                // Waiting is drawn in the theme outline color, while DOWNLOADING below keeps the
                // indicator's default color.
                ThumbnailModel.ThumbnailDownloadFlag.WAITING ->
                    CircularProgressIndicator(
                        strokeWidth = 2.dp,
                        color = MaterialTheme.colorScheme.outline,
                        modifier = Modifier
                            .size(20.dp),
                    )

                ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING ->
                    CircularProgressIndicator(
                        strokeWidth = 2.dp,
                        modifier = Modifier
                            .size(20.dp),
                    )

                else -> Unit
            }
        } else {
            when (flag) {
                // downloadProgress is treated as a percentage and divided by the Float 100f, so 35
                // fills 0.35 of the circle; with an Int divisor, 35 / 100 would truncate to 0.
                ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING ->
                    CircularProgressIndicator(
                        progress = { downloadProgress / 100f },
                        strokeWidth = 2.dp,
                        modifier = Modifier
                            .size(20.dp),
                    )

                // Waiting ignores downloadProgress and spins in the outline color, the same as in
                // series mode.
                ThumbnailModel.ThumbnailDownloadFlag.WAITING ->
                    CircularProgressIndicator(
                        strokeWidth = 2.dp,
                        color = MaterialTheme.colorScheme.outline,
                        modifier = Modifier
                            .size(20.dp),
                    )

                // A stopped download keeps showing its percentage, drawn in the outline color so
                // it differs from an active DOWNLOADING ring at the same value.
                ThumbnailModel.ThumbnailDownloadFlag.STOPPED ->
                    CircularProgressIndicator(
                        progress = { downloadProgress / 100f },
                        strokeWidth = 2.dp,
                        color = MaterialTheme.colorScheme.outline,
                        modifier = Modifier
                            .size(20.dp),
                    )

                else -> Unit
            }
        }
    }
}

/**
 * Each of the small badge composables below draws one fixed drawable with a null content
 * description, so accessibility services do not announce it. Placement and padding come entirely
 * from the caller's modifier.
 */
@Composable
private fun ExpireIcon(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(AppResourceIds.drawable.label_has_expiration_date),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
private fun NotDownloadableIcon(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(AppResourceIds.drawable.label_cannot_download),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
private fun NotDownloadedIcon(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(AppResourceIds.drawable.label_not_downloaded),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
private fun NotPurchasedIcon(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(AppResourceIds.drawable.icon_not_purchased),
        contentDescription = null,
        modifier = modifier,
    )
}

/**
 * Draws the reading-ratio badge: a drawable sized from two dimension resources, with the
 * percentage text centered over it and lifted by a bottom padding. isCompleted picks both the
 * drawable and the text color, and a readingRatio of 50 renders the text 50%.
 */
@Composable
private fun ReadingRatio(
    readingRatio: Int,
    isCompleted: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {

        // The image fixes the badge's size; the Text is centered over it inside the same Box.
        Image(
            painter = painterResource(
                id = if (isCompleted) {
                    AppResourceIds.drawable.reading_rate_shiori
                } else {
                    AppResourceIds.drawable.reading_rate_shiori_disable
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(
                width = dimensionResource(AppResourceIds.dimen.bookshelf_reading_ratio_shiori_width),
                height = dimensionResource(AppResourceIds.dimen.bookshelf_reading_ratio_shiori_height),
            ),
        )

        Text(
            text = "$readingRatio%",
            color = if (isCompleted) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant,
            style = TextStyle.Default.copy(
                color = colorResource(
                    if (isCompleted) {
                        AppResourceIds.color.thumbnail_reading_ratio_text_color_downloaded
                    } else {
                        AppResourceIds.color.thumbnail_reading_ratio_text_color_not_downloaded
                    }
                ),
                fontSize = with(LocalDensity.current) {
                    // Dp.toSp through the current Density divides by the font scale, so the text
                    // keeps the dimension's physical size even when the user enlarges system
                    // fonts. This keeps it inside the fixed-size badge image.
                    dimensionResource(AppResourceIds.dimen.bookshelf_reading_ratio_shiori_textsize).toSp()
                },
                fontWeight = FontWeight.Bold,
            ),
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(AppResourceIds.dimen.bookshelf_reading_ratio_shiori_text_bottom_padding)
                ),
        )
    }
}

/**
 * Centers white small-label text in a box the caller sizes. With a publishDate, the text is that
 * string followed by a newline and the scheduled-delivery label. With null, the text falls back to
 * the fixed reserved label. The date string is shown exactly as given, with no parsing or
 * formatting.
 */
@Composable
fun ReservationText(
    publishDate: String?,
    modifier: Modifier = Modifier
) {
    val message = publishDate?.let { "$it\n配信予定" } ?: "予約ずみ"

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Whenever isReserved is set, Thumbnail draws the cover tint beneath this text, so the
        // white text lands on that tint rather than directly on the cover.
        Text(
            text = message,
            style = MaterialTheme.typography.labelSmall.copy(color = Color.White),
        )
    }
}

@Composable
private fun SelectedIcon(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(AppResourceIds.drawable.icon_edit_check),
        contentDescription = null,
        modifier = modifier,
    )
}

/**
 * Draws two stacked rectangles the size of the drawn picture, offset 4dp and 2dp down and to the
 * right. Placed behind the cover, their edges show along its bottom and right. When
 * showOverlapFrame is false, both are still laid out but with transparent fill and border, so they
 * draw nothing visible.
 */
@Composable
private fun SeriesOverlapFrame(
    showOverlapFrame: Boolean,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        // Composed first, so the 2dp layer after it covers all of it except the outer 2dp strip.
        // offset moves only where the box is drawn, not its measured size, so the parent does not
        // grow by the offset.
        Box(
            modifier = Modifier
                .offset(4.dp, 4.dp)
                .size(width, height)
                .background(
                    color = if (showOverlapFrame) {
                        colorResource(AppResourceIds.color.thumbnail_series_overlap_back_frame_color)
                    } else {
                        Color.Transparent
                    },
                )
                .border(
                    width = 1.dp,
                    color =
                        if (showOverlapFrame) {
                            MaterialTheme.colorScheme.outline
                        } else {
                            Color.Transparent
                        },
                ),
        )
        // This nearer layer is drawn over the deeper one; the cover, composed after this whole
        // frame in Thumbnail, in turn hides all of it except the 2dp edge past the picture.
        Box(
            modifier = Modifier
                .offset(2.dp, 2.dp)
                .size(width, height)
                .background(
                    color = if (showOverlapFrame) {
                        colorResource(AppResourceIds.color.thumbnail_series_overlap_front_frame_color)
                    } else {
                        Color.Transparent
                    },
                )
                .border(
                    width = 1.dp,
                    color =
                        if (showOverlapFrame) {
                            MaterialTheme.colorScheme.outline
                        } else {
                            Color.Transparent
                        },
                ),
        )
    }
}

/**
 * Renders one thumbnail into a slot width wide and width / BASE_ASPECT_RATIO tall, with width
 * defaulting to a dimension resource. The series frame is composed before the image box, so the
 * cover hides it except for its offset edges. Inside the image box, the order is: cover, tint,
 * reservation text, progress ring, corner badges, logo, reading ratio, selection check. Overlays
 * that must match the picture use dialogNextImageSize and decorationAlignment, while corner badges
 * and the logo align to the slot's corners.
 */
@Composable
fun Thumbnail(
    model: ThumbnailModel,
    modifier: Modifier = Modifier,
    width: Dp = dimensionResource(AppResourceIds.dimen.compose_bookshelf_thumbnail_width),
) {
    // Holds the loaded image's width-to-height ratio. It starts at BASE_ASPECT_RATIO, so overlays
    // fill the whole slot until TopImage reports. Writing it from the callback triggers
    // recomposition and recomputes dialogNextImageSize. remember has no key, so a new url at the
    // same call site keeps the previous ratio until its own image finishes loading.
    var realAspectRatio by remember { mutableFloatStateOf(BASE_ASPECT_RATIO) }
    // For the default width W the slot is W / 0.7 tall; at 100dp that is about 142.86dp.
    val height = width / BASE_ASPECT_RATIO
    // The rectangle a picture of the real ratio occupies when fitted inside the slot. Tint,
    // reservation text, progress box and series frames use it to line up with the picture, not
    // with the slot.
    val dialogNextImageSize = calcImageSize(
        realAspectRatio = realAspectRatio,
        width = width,
        height = height,
    )

    // This outer Box has no size of its own and wraps the two slot-sized children. The frame
    // offsets therefore draw past its bounds without enlarging it.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        // showSeriesFrameBox decides whether the frame is composed at all. showSeriesOverlapFrame
        // only decides whether the composed frame is visible.
        if (model.showSeriesFrameBox) {
            // Same slot size as the image box, so aligning the frame with decorationAlignment
            // places it where the tint and progress box go.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .size(width, height)
            ) {
                SeriesOverlapFrame(
                    showOverlapFrame = model.showSeriesOverlapFrame,
                    width = dialogNextImageSize.width,
                    height = dialogNextImageSize.height,
                    modifier = Modifier
                        .align(model.decorationAlignment)
                )
            }
        }
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .size(width, height)
        ) {
            // The cover is aligned by imageAlignment, while sized overlays use
            // decorationAlignment. Both come from the model, and the overlays sit exactly on the
            // picture only where both alignments put a picture-sized rectangle at the same spot.
            // For example, in the grid samples both are BottomCenter.
            TopImage(
                url = model.url,
                onAspectRatio = {
                    realAspectRatio = it
                },
                fixedAspectRatio = model.isFixedAspectRatio,
                width = width,
                height = height,
                modifier = Modifier.align(model.imageAlignment)
            )

            // The tint appears for DOWNLOADING, WAITING or STOPPED, for selection and for
            // reservations. NOT_DOWNLOADED or COMPLETED alone leaves the cover untinted.
            if (model.downloadFlag == ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING ||
                model.downloadFlag == ThumbnailModel.ThumbnailDownloadFlag.WAITING ||
                model.downloadFlag == ThumbnailModel.ThumbnailDownloadFlag.STOPPED ||
                model.isSelectedIconVisible ||
                model.isReserved
            ) {
                // Composed right after the cover and before the text, ring and badges, so only the
                // picture is tinted and everything drawn later stays untinted.
                Box(
                    modifier = Modifier
                        .size(dialogNextImageSize.width, dialogNextImageSize.height)
                        .align(model.decorationAlignment)
                        .background(colorResource(AppResourceIds.color.thumbnail_cover_color)),
                )
            }

            // The text box is the picture-sized rectangle, so the two-line message is centered on
            // the picture itself.
            if (model.isReserved) {
                ReservationText(
                    publishDate = model.publishDate,
                    modifier = Modifier
                        .size(dialogNextImageSize.width, dialogNextImageSize.height)
                        .align(model.decorationAlignment),
                )
            }

            // Same three states as the tint condition, without selection or reservation. In series
            // mode DownloadProgress draws nothing for STOPPED, so this box can be empty.
            if (model.downloadFlag == ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING ||
                model.downloadFlag == ThumbnailModel.ThumbnailDownloadFlag.WAITING ||
                model.downloadFlag == ThumbnailModel.ThumbnailDownloadFlag.STOPPED
            ) {
                DownloadProgress(
                    showSeriesDownloadProgress = model.showSeriesDownloadProgress,
                    flag = model.downloadFlag,
                    width = dialogNextImageSize.width,
                    height = dialogNextImageSize.height,
                    downloadProgress = model.downloadProgress,
                    modifier = Modifier
                        .align(model.decorationAlignment),
                )
            }

            // The three bottom-end badges share one corner with no padding. If the model sets more
            // than one, they overlap, with the later one on top: not-purchased over not-downloaded
            // over not-downloadable.
            if (model.isDisabledDownloadIconVisible) {
                NotDownloadableIcon(
                    modifier = Modifier.align(Alignment.BottomEnd),
                )
            }
            if (model.isNotDownloadedIconVisible) {
                NotDownloadedIcon(
                    modifier = Modifier.align(Alignment.BottomEnd),
                )
            }
            if (model.isNotPurchasedIconVisible) {
                NotPurchasedIcon(
                    modifier = Modifier.align(Alignment.BottomEnd),
                )
            }

            // Shares the bottom-start corner and 2dp padding with SelectedIcon below, so when both
            // are set, the selection check paints over this label.
            if (model.isExpireIconVisible) {
                ExpireIcon(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(2.dp),
                )
            }

            // The logo is a fifth of the slot width, for example 20dp for a 100dp thumbnail, and
            // its height follows from the drawable's own ratio. It is anchored to the slot's
            // top-start corner, not the picture's.
            if (model.showToonLogo)  {
                val modifier =  Modifier
                    .align(Alignment.TopStart)
                    .width(width * 0.2f)
                // NONE draws nothing even when showToonLogo is true, so a visible logo needs both
                // the switch and a logo type.
                when (model.toonLogo) {
                    ToonLogoType.GIGATOON ->
                        ToonLogo(
                            modifier = modifier,
                            resId = AppResourceIds.drawable.ic_logo_gigatoon,
                        )

                    ToonLogoType.EROTOON ->
                        ToonLogo(
                            modifier = modifier,
                            resId = AppResourceIds.drawable.ic_logo_erotoon,
                        )

                    ToonLogoType.NONE -> Unit
                }
            }
            // The badge needs both the show switch and a non-null readingRatio.
            if (model.showReadingRatio && model.readingRatio != null) {
                // isCompleted comes from the download flag being COMPLETED, not from the ratio
                // reaching 100. A book read to 100% that is not downloaded therefore still gets
                // the disabled styling, as the preview pairs show.
                ReadingRatio(
                    readingRatio = model.readingRatio?.toInt() ?: 0,
                    isCompleted = model.downloadFlag == ThumbnailModel.ThumbnailDownloadFlag.COMPLETED,
                    modifier = Modifier
                        .align(Alignment.TopEnd),
                )
            }
            // Drawn last, so the check is above every other overlay, including the expiry label in
            // the same corner.
            if (model.isSelectedIconVisible) {
                SelectedIcon(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(2.dp),
                )
            }
        }
    }
}

/**
 * Lays out the grid samples in adaptive cells of at least 132dp, fitting as many columns as the
 * preview width allows. The 1dp gaps over dark gray make each thumbnail's edges visible. Every
 * cell uses the default thumbnail width from dimension resources.
 */
@BooksVariationLongHeightPreview
@Composable
@Preview
fun ThumbnailGridPreview() {
    BooksTheme{
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = 132.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            modifier = Modifier.background(Color.DarkGray),
        ) {
            // Items have no key, so each cell is identified by its position in the list.
            items(previewThumbnailModels(isGridStyle = true)) {
                Thumbnail(model = it)
            }
        }
    }
}

/**
 * Shows the same sample set built with isGridStyle false: free-ratio images aligned bottom-start
 * and overlays centered, stacked in a single column.
 */
@Composable
@Preview
private fun ThumbnailListPreview() {
    BooksTheme {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(1.dp),
            modifier = Modifier.background(Color.DarkGray),
        ) {
            items(previewThumbnailModels(isGridStyle = false)) {
                Thumbnail(model = it)
            }
        }
    }
}

/**
 * Draws the logo drawable at the width the modifier sets. With no height given, Image takes its
 * height from the painter's intrinsic ratio.
 */
@Composable
private fun ToonLogo(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
) {
    Image(
        modifier = modifier,
        painter = painterResource(resId),
        contentDescription = null
    )
}

/**
 * Loads the cover with Coil inside a box width wide. In fixed mode the box is forced to
 * BASE_ASPECT_RATIO, so it is exactly width by height. Otherwise it can be at most height tall and
 * wraps the image. After a load, the drawable's intrinsic width divided by its intrinsic height
 * goes to onAspectRatio, which Thumbnail stores to size its overlays.
 */
@Composable
private fun TopImage(
    url: String,
    onAspectRatio: (Float) -> Unit,
    fixedAspectRatio: Boolean,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
) {
    // BottomCenter keeps a wrapped image against the bottom of the box when the box is taller than
    // the picture.
    Box(
        contentAlignment = Alignment.BottomCenter,
        modifier = modifier
            .width(width)
            .let {
                // With the fixed ratio, width divided by 0.7 equals Thumbnail's height, so the box
                // fills the whole slot.
                if (fixedAspectRatio) {
                    it.aspectRatio(BASE_ASPECT_RATIO)
                } else {
                    // Only an upper bound is set, so a wide cover yields a shorter box that the
                    // slot's alignment positions.
                    it.sizeIn(maxHeight = height)
                }
            }
    ) {
        // A failed load shows the fallback drawable set by error. Precision.EXACT asks Coil to
        // decode at the exact target size rather than an approximate one. onError reports the
        // ratio of the error result's drawable when there is one, so overlays follow the fallback
        // image; when it is null, the previous ratio stays. For a 600 by 800 pixel image the
        // callback receives 0.75, and converting to Float before div keeps the fraction instead of
        // integer division.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(url)
                .error(AppResourceIds.drawable.thumbnail_now_printing)
                .precision(Precision.EXACT)
                .build(),
            contentDescription = null,
            alignment = Alignment.BottomCenter,
            modifier = Modifier.border(
                width = 0.5f.dp,
                color = MaterialTheme.colorScheme.outline,
            ),
            onError = {
                it.result.drawable?.let { drawable ->
                    onAspectRatio(
                        drawable.intrinsicWidth
                            .toFloat()
                            .div(drawable.intrinsicHeight)
                    )
                }
            },
            onSuccess = {
                it.result.drawable.let { drawable ->
                    onAspectRatio(
                        drawable.intrinsicWidth
                            .toFloat()
                            .div(drawable.intrinsicHeight)
                    )
                }
            },
        )
    }
}

/**
 * Fits a picture of the given ratio inside width by height without cropping. With a 100 by
 * 142.86dp slot, ratio 1.0 is above 0.7, so width is kept and height becomes 100 / 1.0 = 100dp.
 * Ratio 0.5 keeps the height, and width becomes 142.86 × 0.5 ≈ 71.43dp. A ratio of exactly 0.7
 * takes the second branch and returns the full slot.
 */
private fun calcImageSize(
    realAspectRatio: Float,
    width: Dp,
    height: Dp,
): ImageSize =
    if (realAspectRatio > BASE_ASPECT_RATIO) {
        // 横長の場合
        ImageSize(
            width = width,
            height = width / realAspectRatio,
        )
    } else {
        // 縦長の場合
        ImageSize(
            width = height * realAspectRatio,
            height = height,
        )
    }

/**
 * Builds sample ThumbnailModel lists for the previews. isGridStyle changes the default alignments
 * and fixed-ratio mode, and in the red group it also decides whether several samples show the
 * series frame box. Four groups each start from a base model with its own url and vary one feature
 * per entry.
 */
fun previewThumbnailModels(
    isGridStyle: Boolean,
): List<ThumbnailModel> {
    // A local data class that implements ThumbnailModel through constructor defaults. Defaults
    // that read isGridStyle are evaluated once, when the base is built, and copy carries every
    // unnamed property over. Each sample therefore differs from its base only in the arguments
    // passed to copy.
    data class PreviewThumbnailModel(
        override var url: String,
        override var toonLogo: ToonLogoType = ToonLogoType.NONE,
        override var isExpireIconVisible: Boolean = false,
        override var isReserved: Boolean = false,
        override var publishDate: String? = null,
        override var isDownloadable: Boolean = true,
        override var downloadFlag: ThumbnailModel.ThumbnailDownloadFlag = ThumbnailModel.ThumbnailDownloadFlag.NOT_DOWNLOADED,
        override var downloadProgress: Int = 0,
        override var downloadProgressIndeterminate: Boolean = false,
        override var isNotDownloadedIconVisible: Boolean = false,
        override var isDisabledDownloadIconVisible: Boolean = false,
        override var readingRatio: Int? = null,
        override var isSelectedIconVisible: Boolean = false,
        override var isNotPurchasedIconVisible: Boolean = false,
        override val showToonLogo: Boolean = false,
        override val showSeriesFrameBox: Boolean = false,
        override val showSeriesOverlapFrame: Boolean = false,
        override val showSeriesDownloadProgress: Boolean = false,
        override val showReadingRatio: Boolean = false,
        override val imageAlignment: Alignment = if (isGridStyle) Alignment.BottomCenter else Alignment.BottomStart,
        override val decorationAlignment: Alignment = if (isGridStyle) Alignment.BottomCenter else Alignment.Center,
        override val isFixedAspectRatio: Boolean = isGridStyle,
    ) : ThumbnailModel

    // Base of the first group: no badges, NOT_DOWNLOADED and the style-dependent alignments.
    val redModel = PreviewThumbnailModel(
        url = "https://example.com/color_red.png",
    )
    // Only url changes, so each later base inherits the same isGridStyle-dependent defaults as the
    // red base.
    val blueModel = redModel.copy(url = "https://example.com/color_blue.png")
    val greenModel = redModel.copy(url = "https://example.com/color_green.png")
    val secondRedModel = redModel.copy(url = "https://example.com/color_red.png")

    // Entries appear in the preview in this order. Each group goes through: no overlay, logos,
    // expiry, the three bottom-end badges, reservations, single download states, series download
    // states, selection, and reading ratios with and without COMPLETED. The blue group leaves out
    // the logo and reservation samples.
    return buildList {
        // Icon なし
        add(redModel)

        // ToonLogo
        add(
            redModel.copy(
                toonLogo = ToonLogoType.GIGATOON,
                showToonLogo = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )
        add(
            redModel.copy(
                toonLogo = ToonLogoType.EROTOON,
                showToonLogo = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )

        // ExpireIcon
        add(
            redModel.copy(
                isExpireIconVisible = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )

        // Downloadable
        add(
            redModel.copy(
                isDisabledDownloadIconVisible = true,
                showSeriesFrameBox = isGridStyle,
            )
        )
        add(
            redModel.copy(
                isNotDownloadedIconVisible = true,
                showSeriesFrameBox = isGridStyle,
            )
        )
        add(
            redModel.copy(
                isNotPurchasedIconVisible = true,
                showSeriesFrameBox = isGridStyle,
            )
        )

        // 予約済み
        add(
            redModel.copy(
                isReserved = true,
                showSeriesFrameBox = isGridStyle,
            )
        )
        // Adds a publishDate, so the reservation text shows the given string and the label on two
        // lines; the sample before it covers the null fallback.
        add(
            redModel.copy(
                isReserved = true,
                publishDate = "2024-07-01",
                showSeriesFrameBox = isGridStyle,
            )
        )

        // Downloading
        add(
            redModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.WAITING,
                downloadProgressIndeterminate = true,
                showSeriesFrameBox = isGridStyle,
            ),
        )
        // A progress of 35 fills 0.35 of the ring. The STOPPED sample after it shows the same
        // value in the outline color.
        add(
            redModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING,
                downloadProgress = 35,
                downloadProgressIndeterminate = false,
                showSeriesFrameBox = isGridStyle,
            ),
        )
        add(
            redModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.STOPPED,
                downloadProgress = 35,
                downloadProgressIndeterminate = false,
                showSeriesFrameBox = isGridStyle,
            ),
        )

        // Series-mode samples: DownloadProgress spins here regardless of progress. These samples
        // also turn on the visible overlap frame behind the cover.
        add(
            redModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING,
                downloadProgressIndeterminate = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
                showSeriesDownloadProgress = true,
            ),
        )
        add(
            redModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.WAITING,
                downloadProgressIndeterminate = false,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
                showSeriesDownloadProgress = true,
            ),
        )

        // Selected
        add(
            redModel.copy(
                isSelectedIconVisible = true,
            )
        )

        // Reading Ratio
        add(
            redModel.copy(
                readingRatio = 100,
                showReadingRatio = true,
            ),
        )
        add(
            redModel.copy(
                readingRatio = 50,
                showReadingRatio = true,
            ),
        )
        // COMPLETED switches the reading-ratio badge to the enabled drawable and text color. It is
        // not one of the active states, so no tint or ring appears.
        add(
            redModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.COMPLETED,
                readingRatio = 100,
                showReadingRatio = true,
            ),
        )
        add(
            redModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.COMPLETED,
                readingRatio = 50,
                showReadingRatio = true,
            ),
        )

        // Icon なし
        add(blueModel)

        // ExpireIcon
        add(
            blueModel.copy(
                isExpireIconVisible = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )

        // Downloadable
        add(
            blueModel.copy(
                isDisabledDownloadIconVisible = true,
            )
        )
        add(
            blueModel.copy(
                isNotDownloadedIconVisible = true,
            )
        )
        add(
            blueModel.copy(
                isNotPurchasedIconVisible = true,
            )
        )

        // Downloading
        add(
            blueModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.WAITING,
                downloadProgressIndeterminate = true,
            ),
        )
        add(
            blueModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING,
                downloadProgress = 35,
                downloadProgressIndeterminate = false,
            ),
        )
        add(
            blueModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.STOPPED,
                downloadProgress = 35,
                downloadProgressIndeterminate = false,
            ),
        )

        add(
            blueModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING,
                downloadProgressIndeterminate = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
                showSeriesDownloadProgress = true,
            ),
        )
        add(
            blueModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.WAITING,
                downloadProgressIndeterminate = false,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
                showSeriesDownloadProgress = true,
            ),
        )

        // Selected
        add(
            blueModel.copy(
                isSelectedIconVisible = true,
            )
        )

        // Reading Ratio
        add(
            blueModel.copy(
                readingRatio = 100,
                showReadingRatio = true,
            ),
        )
        add(
            blueModel.copy(
                readingRatio = 50,
                showReadingRatio = true,
            ),
        )
        add(
            blueModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.COMPLETED,
                readingRatio = 100,
                showReadingRatio = true,
            ),
        )
        add(
            blueModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.COMPLETED,
                readingRatio = 50,
                showReadingRatio = true,
            ),
        )

        // Icon なし
        add(greenModel)

        // ToonLogo
        add(
            greenModel.copy(
                toonLogo = ToonLogoType.GIGATOON,
                showToonLogo = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )
        add(
            greenModel.copy(
                toonLogo = ToonLogoType.EROTOON,
                showToonLogo = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )

        // ExpireIcon
        add(
            greenModel.copy(
                isExpireIconVisible = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )

        // Downloadable
        add(
            greenModel.copy(
                isDisabledDownloadIconVisible = true,
            )
        )
        add(
            greenModel.copy(
                isNotDownloadedIconVisible = true,
            )
        )
        add(
            greenModel.copy(
                isNotPurchasedIconVisible = true,
            )
        )

        // 予約済み
        add(
            greenModel.copy(
                isReserved = true,
            )
        )
        add(
            greenModel.copy(
                isReserved = true,
                publishDate = "2024-07-01",
            )
        )

        // Downloading
        add(
            greenModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.WAITING,
                downloadProgressIndeterminate = true,
            ),
        )
        add(
            greenModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING,
                downloadProgress = 35,
                downloadProgressIndeterminate = false,
            ),
        )
        add(
            greenModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.STOPPED,
                downloadProgress = 35,
                downloadProgressIndeterminate = false,
            ),
        )

        add(
            greenModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING,
                downloadProgressIndeterminate = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
                showSeriesDownloadProgress = true,
            ),
        )
        add(
            greenModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.WAITING,
                downloadProgressIndeterminate = false,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
                showSeriesDownloadProgress = true,
            ),
        )

        // Selected
        add(
            greenModel.copy(
                isSelectedIconVisible = true,
            )
        )

        // Reading Ratio
        add(
            greenModel.copy(
                readingRatio = 100,
                showReadingRatio = true,
            ),
        )
        add(
            greenModel.copy(
                readingRatio = 50,
                showReadingRatio = true,
            ),
        )
        add(
            greenModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.COMPLETED,
                readingRatio = 100,
                showReadingRatio = true,
            ),
        )
        add(
            greenModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.COMPLETED,
                readingRatio = 50,
                showReadingRatio = true,
            ),
        )

        // Icon なし
        add(secondRedModel)

        // ToonLogo
        add(
            secondRedModel.copy(
                toonLogo = ToonLogoType.GIGATOON,
                showToonLogo = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )
        add(
            secondRedModel.copy(
                toonLogo = ToonLogoType.EROTOON,
                showToonLogo = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )

        // ExpireIcon
        add(
            secondRedModel.copy(
                isExpireIconVisible = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
            ),
        )

        // Downloadable
        add(
            secondRedModel.copy(
                isDisabledDownloadIconVisible = true,
            )
        )
        add(
            secondRedModel.copy(
                isNotDownloadedIconVisible = true,
            )
        )
        add(
            secondRedModel.copy(
                isNotPurchasedIconVisible = true,
            )
        )

        // 予約済み
        add(
            secondRedModel.copy(
                isReserved = true,
            )
        )
        add(
            secondRedModel.copy(
                isReserved = true,
                publishDate = "2024-07-01",
            )
        )

        // Downloading
        add(
            secondRedModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.WAITING,
                downloadProgressIndeterminate = true,
            ),
        )
        add(
            secondRedModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING,
                downloadProgress = 35,
                downloadProgressIndeterminate = false,
            ),
        )
        add(
            secondRedModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.STOPPED,
                downloadProgress = 35,
                downloadProgressIndeterminate = false,
            ),
        )

        add(
            secondRedModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.DOWNLOADING,
                downloadProgressIndeterminate = true,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
                showSeriesDownloadProgress = true,
            ),
        )
        add(
            secondRedModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.WAITING,
                downloadProgressIndeterminate = false,
                showSeriesFrameBox = true,
                showSeriesOverlapFrame = true,
                showSeriesDownloadProgress = true,
            ),
        )

        // Selected
        add(
            secondRedModel.copy(
                isSelectedIconVisible = true,
            )
        )

        // Reading Ratio
        add(
            secondRedModel.copy(
                readingRatio = 100,
                showReadingRatio = true,
            ),
        )
        add(
            secondRedModel.copy(
                readingRatio = 50,
                showReadingRatio = true,
            ),
        )
        add(
            secondRedModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.COMPLETED,
                readingRatio = 100,
                showReadingRatio = true,
            ),
        )
        add(
            secondRedModel.copy(
                downloadFlag = ThumbnailModel.ThumbnailDownloadFlag.COMPLETED,
                readingRatio = 50,
                showReadingRatio = true,
            ),
        )
    }
}
