/*
 * Lets code that Hilt cannot inject into directly pull repository bindings out of the
 * SingletonComponent. A caller obtains this interface through Hilt's EntryPointAccessors or
 * EntryPoints from the application and then calls one accessor. Each accessor returns whatever the
 * component binds for that repository type. Hilt checks those bindings at build time, so a missing
 * one fails compilation rather than failing at runtime.
 */
package com.galratix.app.books.di

import com.galratix.app.books.domain.repository.AppThemeRepository
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.DownloadAuthRepository
import com.galratix.app.books.domain.repository.DrmRepository
import com.galratix.app.books.domain.repository.LicenseRepository
import com.galratix.app.books.domain.repository.MarkerRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.repository.PdfViewerInfoRepository
import com.galratix.app.books.domain.repository.ReviewInfoRepository
import com.galratix.app.books.domain.repository.ShelfStateRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RepositoryEntryPoint {
    /**
     * Any type added here needs a binding in SingletonComponent. Scope comes from that binding, so
     * an unscoped one yields a new instance on every call.
     */
    fun dmmAuthRepository(): DmmAuthRepository
    fun downloadAuthRepository(): DownloadAuthRepository
    fun drmRepository(): DrmRepository
    fun bookShelfRepository(): BookshelfRepository
    fun myLibrarySortRepository(): MyLibrarySortRepository
    fun reviewInfoRepository(): ReviewInfoRepository
    fun appThemeRepository(): AppThemeRepository
    fun licenseRepository(): LicenseRepository
    fun markerRepository(): MarkerRepository
    fun myLibraryRepository(): MyLibraryRepository
    fun pdfViewerInfoRepository(): PdfViewerInfoRepository
    fun shelfStateRepository(): ShelfStateRepository
}
