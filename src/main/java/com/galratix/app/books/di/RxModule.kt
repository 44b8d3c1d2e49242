/*
 * Supplies each ViewModel with its own CompositeDisposable and a main-thread Scheduler, and shares
 * both among everything injected into that one ViewModel.
 */
package com.galratix.app.books.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.scopes.ViewModelScoped
import dagger.hilt.android.components.ViewModelComponent
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

@InstallIn(ViewModelComponent::class)
@Module
object RxModule {

    @Provides
    @ViewModelScoped
    fun provideCompositeDisposable(): CompositeDisposable {
        return CompositeDisposable()
    }

    /**
     * Within ViewModel scope, an unqualified Scheduler injection always resolves to the Android
     * main thread.
     */
    @Provides
    @ViewModelScoped
    fun provideDefaultScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
