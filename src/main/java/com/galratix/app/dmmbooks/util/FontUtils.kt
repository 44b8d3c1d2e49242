/*
 * Copies two font files from the app's assets into a fonts folder under internal file storage, and
 * reports whether either one is still unreadable there. Each copy first writes to a .tmp file and
 * then renames it into place, so a readable destination file means a finished copy, which is why
 * readable files that already exist are skipped.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import java.io.File
import java.io.IOException
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

object FontUtils {
    const val FONT_FAMILY_NAME_SERIF = "DMMTsukuMin-RB"

    private const val FONT_DIR_NAME = "fonts"

    private const val SERIF_FONT_NAME = "DMM-TsukuMin-RB.otf.enc"

    const val FONT_FAMILY_NAME_SANS_SERIF = "DMMTsukuGo-M"

    private const val SAN_SERIF_FONT_NAME = "DMM-TsukuGo-M.otf.enc"

    private fun copyFont(context: Context, fileName: String): Boolean {
        val destDir = File(context.filesDir, FONT_DIR_NAME)
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                return false
            }
        }

        val destFile = File(destDir, fileName)
        if (destFile.canRead()) {
            return true
        }

        // A temp file left over from an interrupted copy is removed first, and if it cannot be
        // removed the copy fails.
        val tempFile = File(destDir, "$fileName.tmp")
        if (tempFile.exists()) {
            if (!tempFile.delete()) {
                return false
            }
        }

        val assets = context.assets
        // use closes both streams even when writeAll throws, and an IOException is logged and
        // returned as false.
        try {
            assets
                .open("$FONT_DIR_NAME/$fileName")
                .source()
                .use { input ->
                    tempFile
                        .sink()
                        .buffer()
                        .use { output ->
                            output.writeAll(input)
                        }
                }
        } catch (e: IOException) {
            Timber.e(e)
            return false
        }
        return tempFile.renameTo(destFile)
    }

    /**
     * assetsにある全てのフォントファイルをコピーする
     *
     * @param context context
     * @return 全てのフォントのコピーが成功すれば true、それ以外は false
     */
    @JvmStatic
    fun copyFonts(context: Context): Boolean {
        // && stops early, so the sans-serif font is not tried when the serif copy fails.
        return copyFont(context, SERIF_FONT_NAME) && copyFont(context, SAN_SERIF_FONT_NAME)
    }

    fun needsFontsCopy(context: Context): Boolean {
        val destDir = File(context.filesDir, FONT_DIR_NAME)
        val destFileSerif = File(destDir, SERIF_FONT_NAME)
        if (!destFileSerif.canRead()) return true
        val destFileSansSerif = File(destDir, SAN_SERIF_FONT_NAME)
        return !destFileSansSerif.canRead()
    }
}
