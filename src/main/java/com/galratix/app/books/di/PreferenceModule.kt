/*
 * Supplies the app's preference wrappers as singletons. Most wrappers are built straight from the
 * application context. Two of them are instead handed a named SharedPreferences file opened here.
 * DmmBooksInfoHelper receives the injected DmmBooksInfo, so the helper and every other consumer
 * share one DmmBooksInfo. The default SharedPreferences sits behind the DefaultPreferences
 * qualifier, so it can coexist with other SharedPreferences bindings.
 */
package com.galratix.app.books.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.DmmBooksInfo
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import com.galratix.app.dmmbooks.preference.LastReviewPromoteDatePreference
import com.galratix.app.dmmbooks.preference.ReadLogPreference
import com.galratix.app.dmmbooks.preference.SeriesStatePreference
import com.galratix.app.dmmbooks.preference.ShelfStatePreference
import com.galratix.app.dmmbooks.preference.SyncStatePreference
import com.galratix.app.dmmbooks.preference.helper.DmmBooksInfoHelper
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PreferenceModule {
    /**
     * PreferenceManager returns the package's default-named preferences file, the same one
     * androidx Preference screens write to.
     */
    @DefaultPreferences
    @Provides
    @Singleton
    fun provideDefaultPreferences(
        @ApplicationContext context: Context
    ): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    @Singleton
    fun provideDmmBooksInfo(
        @ApplicationContext context: Context
    ): DmmBooksInfo = DmmBooksInfo(context)

    /**
     * Hilt passes in the singleton from provideDmmBooksInfo rather than building a fresh
     * DmmBooksInfo here.
     */
    @Provides
    @Singleton
    fun provideDmmBooksInfoHelper(
        @ApplicationContext context: Context,
        dmmBooksInfo: DmmBooksInfo
    ): DmmBooksInfoHelper = DmmBooksInfoHelper(context, dmmBooksInfo)

    @Provides
    @Singleton
    fun provideDmmOpenAuthPreference(
        @ApplicationContext context: Context
    ): DmmOpenAuthPreference = DmmOpenAuthPreference(context)

    @Provides
    @Singleton
    fun provideLastReviewPromoteDatePreference(
        @ApplicationContext context: Context
    ): LastReviewPromoteDatePreference {
        // MODE_PRIVATE limits the file to this app. provideReadLogPreference opens this same file
        // name, so both wrappers store their keys in one file, and their key names must not
        // overlap.
        val prefs = context.getSharedPreferences(
            "in_app_review_pref",
            Context.MODE_PRIVATE
        )
        return LastReviewPromoteDatePreference(prefs)
    }

    @Provides
    @Singleton
    fun providePreferenceHelper(
        @ApplicationContext context: Context
    ): PreferenceHelper = PreferenceHelper(context)

    @Provides
    @Singleton
    fun provideReadLogPreference(
        @ApplicationContext context: Context
    ): ReadLogPreference {
        // Android keeps one SharedPreferences instance per file name, so this is the same object
        // the review date wrapper uses, and writes by either wrapper are seen by the other.
        val prefs =
            context.getSharedPreferences(
                "in_app_review_pref",
                Context.MODE_PRIVATE
            )
        return ReadLogPreference(prefs)
    }

    @Provides
    @Singleton
    fun provideSeriesStatePreference(
        @ApplicationContext context: Context
    ): SeriesStatePreference = SeriesStatePreference(context)

    @Provides
    @Singleton
    fun provideShelfStatePreference(
        @ApplicationContext context: Context
    ): ShelfStatePreference = ShelfStatePreference(context)

    @Provides
    @Singleton
    fun provideSyncStatePreference(
        @ApplicationContext context: Context
    ): SyncStatePreference = SyncStatePreference(context)
}
