/*
 * Single suspend request for download authorisation of one MyLibraryItem, wrapped in
 * BookApiResponse.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadDownloadAuthResult

interface DownloadAuthRepository {
    suspend fun requestDownloadAuth(item: MyLibraryItem): BookApiResponse<LoadDownloadAuthResult>
}
