/*
 * Creates one Tracker for the whole app from the application context.
 */
package com.galratix.app.books.di

import android.content.Context
import com.galratix.app.dmmbooks.domain.repository.Tracker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object EventTrackerModule {
    /**
     * The application context keeps this long-lived singleton from holding an Activity reference.
     */
    @Provides
    @Singleton
    fun provideTracker(
        @ApplicationContext context: Context
    ): Tracker = Tracker(context)
}
