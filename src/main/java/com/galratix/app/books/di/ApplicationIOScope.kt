/*
 * Runtime-retained Dagger qualifier that marks a binding separately from ApplicationDefaultScope.
 */
package com.galratix.app.books.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationIOScope
