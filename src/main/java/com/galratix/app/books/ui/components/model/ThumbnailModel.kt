/*
 * Read-only contract for everything a book thumbnail shows: the image, reading ratio, badge
 * visibility, series frames and download state. downloadFlag reports one of the five phases in the
 * nested enum.
 */
package com.galratix.app.books.ui.components.model

import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment

import com.galratix.app.dmmbooks.shelf.ToonLogoType

@Stable
interface ThumbnailModel {
    val url: String

    val isFixedAspectRatio: Boolean

    /**
     * Nullable and separate from showReadingRatio, so having a value and displaying it are
     * independent.
     */
    val readingRatio: Int?
    val isReserved: Boolean
    val showReadingRatio: Boolean
    val showToonLogo: Boolean
    val isNotPurchasedIconVisible: Boolean
    val isDisabledDownloadIconVisible: Boolean
    val isExpireIconVisible: Boolean
    val isNotDownloadedIconVisible: Boolean
    val isDownloadable: Boolean
    val downloadProgress: Int
    val downloadProgressIndeterminate: Boolean
    val publishDate: String?
    val downloadFlag: ThumbnailDownloadFlag
    val isSelectedIconVisible: Boolean

    val showSeriesFrameBox: Boolean
    val showSeriesOverlapFrame: Boolean

    val showSeriesDownloadProgress: Boolean

    val toonLogo: ToonLogoType

    /**
     * Separate alignments let the decorations and the image be placed independently.
     */
    val decorationAlignment: Alignment
    val imageAlignment: Alignment

    /**
     * Declaration order gives ordinals from 0 for NOT_DOWNLOADED to 4 for COMPLETED, which matters
     * if ordinals are stored or compared.
     */
    enum class ThumbnailDownloadFlag {
        NOT_DOWNLOADED,
        DOWNLOADING,
        WAITING,
        STOPPED,
        COMPLETED,
    }
}
