/*
 * Qualifier that picks a CoroutineDispatcher binding by its AppDispatcher value.
 */
package com.galratix.app.books.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Dispatcher(val dispatcher: AppDispatcher)
