/*
 * Exposes the DAOs of the database held by DatabaseProvider to Hilt, each as a singleton. None of
 * the providers takes a dependency; each reads DatabaseProvider.database directly. So
 * DatabaseProvider, not Hilt, owns the database's creation and lifetime, and Hilt only caches the
 * DAO handles it returns.
 */
package com.galratix.app.books.di

import com.galratix.app.dmmbooks.di.provider.DatabaseProvider
import com.galratix.app.dmmbooks.domain.db.BookmarkDao
import com.galratix.app.dmmbooks.domain.db.BookshelfDao
import com.galratix.app.dmmbooks.domain.db.FreeBookDao
import com.galratix.app.dmmbooks.domain.db.MarkerDao
import com.galratix.app.dmmbooks.domain.db.MyLibraryDao
import com.galratix.app.dmmbooks.domain.db.MyLibrarySortDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DbModule {
    /**
     * Because the DAO is cached as a singleton, it stays bound to the database instance that
     * DatabaseProvider returned at first injection.
     */
    @Provides
    @Singleton
    fun provideBookshelfDao(): BookshelfDao = DatabaseProvider.database.bookshelfDao()

    @Provides
    @Singleton
    fun provideFreeBookDao(): FreeBookDao = DatabaseProvider.database.freeBookDao()

    @Provides
    @Singleton
    fun provideMyLibraryDao(): MyLibraryDao = DatabaseProvider.database.myLibraryDao()

    @Provides
    @Singleton
    fun provideMyLibrarySortDao(): MyLibrarySortDao = DatabaseProvider.database.myLibrarySortDao()

    @Provides
    @Singleton
    fun provideBookmarkDao(): BookmarkDao = DatabaseProvider.database.bookmarkDao()

    @Provides
    @Singleton
    fun provideMarkerDao(): MarkerDao = DatabaseProvider.database.markerDao()
}
