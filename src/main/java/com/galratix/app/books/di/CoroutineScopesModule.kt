/*
 * Provides two app-wide coroutine scopes as singletons, one running on the default dispatcher and
 * one on the IO dispatcher. Each scope gets its dispatcher from DispatcherModule through the
 * Dispatcher qualifier.
 */
package com.galratix.app.books.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

@InstallIn(SingletonComponent::class)
@Module
object CoroutineScopesModule {
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope and its siblings.
     * Nothing here cancels the scope, so it lasts as long as the singleton component.
     */
    @Provides
    @Singleton
    @ApplicationDefaultScope
    fun providesApplicationDefaultScope(
        @Dispatcher(AppDispatcher.DEFAULT) dispatcher: CoroutineDispatcher
    ): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

    @Provides
    @Singleton
    @ApplicationIOScope
    fun providesApplicationIOScope(
        @Dispatcher(AppDispatcher.IO) dispatcher: CoroutineDispatcher
    ): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
}
