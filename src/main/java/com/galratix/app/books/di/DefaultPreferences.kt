/*
 * Qualifier marking the app's default SharedPreferences binding in PreferenceModule.
 */
package com.galratix.app.books.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultPreferences
