/*
 * Turns a local PDF file into a content URI that a viewer can open, and returns it inside
 * PdfViewerInfo. A file whose absolute path contains the download save path is first copied into
 * the cache through CacheFileHelper. Any other file is shared as it is. A failed copy is reported
 * as a FILE_NOT_FOUND error instead of a URI.
 */
package com.galratix.app.books.data.repository

import android.content.Context
import androidx.core.content.FileProvider
import com.galratix.app.books.domain.model.PdfViewerErrorType
import com.galratix.app.books.domain.model.PdfViewerInfo
import com.galratix.app.books.domain.repository.PdfViewerInfoRepository
import com.galratix.app.dmmbooks.infra.cache.CacheFileHelper
import com.galratix.app.dmmbooks.util.LocalViewerParams
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

class PdfViewerInfoRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : PdfViewerInfoRepository {

    private val cacheFileHelper = CacheFileHelper(context)

    override fun createPdfViewerUri(params: LocalViewerParams): PdfViewerInfo {
        val file = params.file
        val downloadPath = DownloadFileUtil.getSavePath(context, 1)
        // If getSavePath returns null, isCache is false and the original file is used. The check
        // is only a substring match on the absolute path.
        val isCache = downloadPath?.let { file.absolutePath.contains(it) } == true

        // Files inside the download directory are copied to the cache before being shared
        val targetFile = try {
            if (isCache) {
                cacheFileHelper.copyToCache(file, CacheFileHelper.CacheType.PDF_FILE)
            } else {
                file
            }
        } catch (e: IOException) {
            Timber.e(e)
            return PdfViewerInfo(
                errorType = PdfViewerErrorType.FILE_NOT_FOUND
            )
        }
        val uri = FileProvider.getUriForFile(context, "com.galratix.app.dmmbooks_google_play.fileprovider", targetFile)
        return PdfViewerInfo(
            pdfOpenUri = uri
        )
    }
}
