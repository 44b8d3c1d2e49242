/*
 * Builds a single DMMAuthSDK for the app from the application Context, so the instance is never
 * handed an Activity Context and every injection site shares it.
 */
package com.galratix.app.books.di

import android.content.Context
import com.galratix.android.lib.auth.DMMAuthSDK
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object SdkModule {

    @Provides
    @Singleton
    fun provideDMMAuthSDK(@ApplicationContext context: Context): DMMAuthSDK {
        return DMMAuthSDK(context)
    }
}
