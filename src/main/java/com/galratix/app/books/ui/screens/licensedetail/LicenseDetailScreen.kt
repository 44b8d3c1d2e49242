/*
 * Renders license text as a scrollable, clickable text: messageFormatter colours each http or
 * https URL and attaches the URL as a string annotation. A tap offset is mapped back to that
 * annotation, and the URL goes to onLicenseClick, which LicenseDetailScreen wires to the view
 * model's onLinkClick.
 */
package com.galratix.app.books.ui.screens.licensedetail

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.licensedetail.model.LicenseDetailUiState
import com.galratix.app.books.ui.screens.licensedetail.model.LicenseDetailUiStateImpl
import com.galratix.app.books.ui.theme.BooksTheme

/**
 * A tap asks for string annotations spanning that exact offset and forwards the first one's item,
 * the URL, to onLicenseClick; taps on plain text find none and do nothing.
 */
@Composable
internal fun LicenseDetailComponents(
    state: LicenseDetailUiState,
    onLicenseClick: (String) -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier
) {
    val content = state.content.messageFormatter()

    // content text
    ClickableText(
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(16.dp),
        text = content,
        onClick = { offset ->
            val url = content.getStringAnnotations(start = offset, end = offset).firstOrNull()
            url?.let { onLicenseClick(it.item) }
        }
    )
}

@Composable
fun LicenseDetailScreen(
    viewModel: LicenseDetailViewModel,
    modifier: Modifier = Modifier
) {
    val state by viewModel.uiState.collectAsState()
    // Keeps the latest bound onLinkClick, so the callback passed down stays current across
    // recompositions.
    val onLinkClick by rememberUpdatedState(viewModel::onLinkClick)
    val scrollState = rememberScrollState(0)
    LicenseDetailComponents(
        state = state,
        onLicenseClick = onLinkClick,
        scrollState = scrollState,
        modifier = modifier
    )
}

@BooksVariationPreview
@Composable
fun LicenseDetailScreenPreview() {
    BooksTheme {
        Column {
            val state = LicenseDetailUiStateImpl(
                content = "http://test.com/ http://test2.com"
            )
            LicenseDetailComponents(
                state = state,
                onLicenseClick = {},
                scrollState = ScrollState(0)
            )
        }
    }
}

val symbolPattern: Regex by lazy {
    // 「http://」「https://」から始まり、スペース文字・タブ/改行文字が出てくる直前まで
    "(https?://[^\\s\\t\\n]+)".toRegex()
}

@Composable
private fun String.messageFormatter(): AnnotatedString {
    val text = this
    val matchResults = symbolPattern.findAll(this)
    return buildAnnotatedString {
        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.onSurface)) {
            var lastIndex = 0
            for (matchResult in matchResults) {
                append(text.slice(lastIndex until matchResult.range.first))
                append(
                    AnnotatedString(
                        text = matchResult.value,
                        spanStyle = SpanStyle(color = MaterialTheme.colorScheme.primary)
                    )
                )
                addStringAnnotation(
                    tag = "",
                    annotation = matchResult.value,
                    start = matchResult.range.first,
                    end = matchResult.range.last
                )
                lastIndex = matchResult.range.last + 1
            }
            // With at least one match, only the tail after the last match is still missing (" now"
            // in the example, or an empty slice when a URL ends the text); with no match, the
            // whole text is appended once.
            if (matchResults.none().not()) {
                append(text.slice(lastIndex..text.lastIndex))
            } else {
                append(text)
            }
        }
    }
}
