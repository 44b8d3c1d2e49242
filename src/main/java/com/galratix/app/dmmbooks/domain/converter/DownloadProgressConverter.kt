/*
 * Converts download byte counts into a whole percentage.
 */
package com.galratix.app.dmmbooks.domain.converter

object DownloadProgressConverter {
    fun calculateDownloadProgress(fileSize: Long,currentProgressSize:Long): Int {
        // Zero, negative or overshooting values return 0. Otherwise, for example, 1 of 3 bytes
        // rounds 33.3 down to 33.
        if (fileSize <= 0 ||
            currentProgressSize <= 0 ||
            fileSize < currentProgressSize
        ) {
            return 0
        }
        return Math.round(((currentProgressSize.toDouble() / fileSize) * 100)).toInt()
    }
}
