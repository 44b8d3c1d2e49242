/*
 * Holds three shared flags, all false at start, exposed as Java static fields.
 */
package com.galratix.app.dmmbooks.shelf.loader

object ItemLoadingState {
    @JvmStatic
    var titleItemLoading = false

    @JvmStatic
    var seriesItemLoading = false

    @JvmStatic
    var recentItemLoading = false
}
