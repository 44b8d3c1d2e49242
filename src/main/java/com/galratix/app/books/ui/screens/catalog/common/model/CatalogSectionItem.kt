/*
 * Gives the shared shape of a catalog screen section: its type, title, items and loading or error
 * state, plus whether the section is shown at all.
 */
package com.galratix.app.books.ui.screens.catalog.common.model

import androidx.compose.runtime.Stable
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.dmmbooks.error.AppError
import kotlinx.collections.immutable.ImmutableList

@Stable
interface CatalogSectionItem<T : CatalogItem> {
    val type: Type
    val title: StringResource

    /**
     * A section stays visible while it has items, is loading, or carries an error. It is hidden
     * only when all three are absent.
     */
    val items: ImmutableList<T>
    val isLoading: Boolean
    val error: AppError?

    val showsSection: Boolean get() = items.isNotEmpty()
            || isLoading
            || error != null

    enum class Type {
        NOT_PURCHASED,
        RECOMMEND,
        FREE,
        MALE_COMIC_RANKING,
        FEMALE_COMIC_RANKING,
        NOVEL_RANKING,
        SERIES,
        SAME_AUTHOR_SERIES,
        RELATED
    }
}
