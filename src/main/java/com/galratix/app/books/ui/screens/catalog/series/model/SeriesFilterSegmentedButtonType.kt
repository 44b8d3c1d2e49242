/*
 * Filter segments pair a position index with a parameter string, and the companion maps an index
 * back to either one.
 */
package com.galratix.app.books.ui.screens.catalog.series.model

@Suppress("PublicApiImplicitType")
enum class SeriesFilterSegmentedButtonType(val index: Int, val parameterName: String) {
    ALL(0, "all"),
    PURCHASED(1, "purchased"),
    NOT_PURCHASED(2, "not_purchased");

    companion object {
        /**
         * For example, nameOf(2) gives "not_purchased", while nameOf(5) matches nothing and yields
         * "all".
         */
        fun nameOf(index: Int): String =
            values().firstOrNull { it.index == index }?.parameterName ?: ALL.parameterName

        /**
         * Overloads the enum's built-in valueOf(String) with an index lookup, and an unknown index
         * such as -1 returns ALL.
         */
        fun valueOf(index: Int): SeriesFilterSegmentedButtonType =
            values().firstOrNull { it.index == index } ?: ALL
    }
}
