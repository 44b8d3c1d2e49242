/*
 * Exposes the running application object as DmmApplication to anything that injects it, with one
 * instance per application component.
 */
package com.galratix.app.books.di

import android.content.Context
import com.galratix.app.dmmbooks.DmmApplication
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object AppModule {

    /**
     * The cast throws ClassCastException when the binding is first requested if the application
     * class is not DmmApplication.
     */
    @Singleton
    @Provides
    fun provideApplication(@ApplicationContext context: Context) = context as DmmApplication
}
