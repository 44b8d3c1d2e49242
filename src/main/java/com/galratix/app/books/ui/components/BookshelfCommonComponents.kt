/*
 * Small stateless composables that draw the pieces of a bookshelf screen: title, author, expiry
 * date, grid/list toggle, section header, volume count and a full list row. BookshelfListItem
 * builds a row from a BookshelfListModel by placing a Thumbnail beside a column of BookTitle,
 * BookAuthor and BookExpiredDate. None of these functions hold state. Taps and the current list
 * style come from the caller through parameters. The two preview functions render sample data in
 * the light theme.
 */
package com.galratix.app.books.ui.components

import com.galratix.app.books.StringRaw
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galratix.app.books.StringData
import com.galratix.app.books.ui.components.model.BookshelfListModel
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.books.utils.symbols.Error
import com.galratix.app.books.utils.symbols.formatListBulleted
import com.galratix.app.books.utils.symbols.gridView
import com.galratix.app.books.utils.symbols.schedule
import com.galratix.app.dmmbooks.R

/**
 * Draws the author on a single line in the muted onSurfaceVariant colour, ending with an ellipsis
 * when the name is too long.
 */
@Composable
fun BookAuthor(
    author: String,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = author,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontSize = 10.sp,
        lineHeight = 13.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Chooses the icon, colour and text together from one emptiness check, so the icon tint always
 * matches the text colour. The icon has a null contentDescription, so accessibility services treat
 * it as decorative and only the text is announced.
 */
@Composable
fun BookExpiredDate(
    text: String,
    modifier: Modifier = Modifier,
) {
    val icon: ImageVector
    val contentColor: Color
    val alternativeText: String
    // An empty date means the expiry could not be determined, so an error is shown instead
    if (text.isEmpty()) {
        icon = Icons.Rounded.Error
        contentColor = MaterialTheme.colorScheme.error
        alternativeText = stringResource(id = R.string.list_style_expire_date_error_text)
    } else {
        icon = Icons.Rounded.schedule
        contentColor = MaterialTheme.colorScheme.onSurfaceVariant
        alternativeText = text
    }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier.size(12.dp),
            imageVector = icon,
            contentDescription = null,
            tint = contentColor,
        )
        Text(
            text = alternativeText,
            color = contentColor,
            fontSize = 10.sp,
            lineHeight = 13.sp,
        )
    }
}

/**
 * Draws the title on a single semibold line with an ellipsis, so a long title never adds height to
 * the row.
 */
@Composable
fun BookTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = title,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 17.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Stores no style of its own: it shows the list icon when isListStyle is true and the grid icon
 * otherwise. The caller must flip its own state in onClick and pass the new value back in, because
 * the default onClick does nothing.
 */
@Composable
fun BookshelfGridListButton(
    isListStyle: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Icon(
            imageVector = if (isListStyle) Icons.Rounded.formatListBulleted else Icons.Rounded.gridView,
            contentDescription = null,
        )
    }
}

/**
 * Stacks both icon states so they can be compared side by side.
 */
@BooksVariationPreview
@Composable
fun BookshelfHeaderAreaPreview() = BooksTheme(darkTheme = false) {
    Surface {
        Column {
            BookshelfGridListButton(isListStyle = false)
            BookshelfGridListButton(isListStyle = true)
        }
    }
}

/**
 * The caller's modifier is applied before the padding. combinedClickable comes after the padding,
 * so the 8/4/4/8 dp margin lies outside the area that responds to a tap or long press.
 */
@Composable
fun BookshelfListItem(
    model: BookshelfListModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 4.dp, end = 4.dp, bottom = 8.dp)
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The thumbnail width comes from a dimension resource, so it can be changed without
        // editing this code.
        Thumbnail(
            model = model.thumbnail,
            width = dimensionResource(id = R.dimen.compose_booklist_thumbnail_width),
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            BookTitle(title = model.title)
            // When there is no author, the line and its 2 dp top padding are both left out.
            model.author?.let {
                BookAuthor(
                    author = it,
                    modifier = Modifier.padding(top = 2.dp),
                )
            }
            // A null expireDateText hides the date line completely. A non-null value that resolves
            // to an empty string still draws the line, in the error style.
            model.expireDateText?.let {
                BookExpiredDate(
                    text = it.getValue(),
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
        }
    }
}

@BooksVariationPreview
@Composable
fun BookshelfListStylePreview() = BooksTheme(darkTheme = false) {
    Surface {
        Column {
            BookshelfListItem(
                model = PreviewBookshelfListModel(
                    title = "すらいだーず",
                    author = "ほげ",
                    expireDateText = StringRaw("2024年01月01日まで読める")
                ),
            )
            // This sample covers the branches the first one skips: a missing author and an empty
            // expiry string that triggers the error icon.
            BookshelfListItem(
                model = PreviewBookshelfListModel(
                    title = "すらいだーず2",
                    author = null,
                    expireDateText = StringRaw("")
                ),
            )
        }
    }
}

/**
 * Fills the full width with surfaceVariant behind a bold title, with 12 dp of horizontal padding.
 */
@Composable
fun BookshelfSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = title,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 18.sp
        )
    }
}

@Composable
fun BookshelfVolumeCount(
    count: Int,
    modifier: Modifier = Modifier,
) {
    // Only counts strictly above MAX_BOOK_COUNT get the over-limit text. A count of 9999 is shown
    // as a number, while 10000 shows the over-limit string. Zero and negative values fall through
    // to the numbered format.
    val text = if (count > MAX_BOOK_COUNT) {
        stringResource(R.string.bookshelf_compose_book_count_over_limit)
    } else {
        stringResource(R.string.bookshelf_compose_book_count, count)
    }
    Text(
        modifier = modifier,
        text = text,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Largest count that is still shown as a number by BookshelfVolumeCount.
 */
private const val MAX_BOOK_COUNT = 9999
