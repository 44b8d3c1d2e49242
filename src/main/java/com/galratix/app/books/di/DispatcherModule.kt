/*
 * Binds the AppDispatcher DEFAULT and IO qualifiers to the standard kotlinx Dispatchers.
 * CoroutineScopesModule consumes these bindings.
 */
package com.galratix.app.books.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@InstallIn(SingletonComponent::class)
@Module
object DispatcherModule {
    /**
     * These bindings are unscoped, but Dispatchers.Default and Dispatchers.IO are shared objects,
     * so every injection still gets the same dispatcher.
     */
    @Provides
    @Dispatcher(AppDispatcher.DEFAULT)
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @Dispatcher(AppDispatcher.IO)
    fun providesIODispatcher(): CoroutineDispatcher = Dispatchers.IO
}
