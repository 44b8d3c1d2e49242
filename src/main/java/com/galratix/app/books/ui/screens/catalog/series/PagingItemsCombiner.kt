/*
 * Pairs a filter type with its enabled flag. The Unit argument is ignored and exists only so the
 * function takes three inputs.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.screens.catalog.series.model.SeriesFilterSegmentedButtonType

fun pairFilterWithFlag(
    type: SeriesFilterSegmentedButtonType,
    isFilterEnabled: Boolean,
    @Suppress("UNUSED_PARAMETER") unit: Unit,
): Pair<SeriesFilterSegmentedButtonType, Boolean> = type to isFilterEnabled
