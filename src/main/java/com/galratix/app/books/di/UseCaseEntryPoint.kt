package com.galratix.app.books.di

import com.galratix.app.books.domain.usecase.BookDetailListUseCase
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * UseCaseを取得するためのEntryPoint.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface UseCaseEntryPoint {

    /**
     * 書籍縦リストユースケース.
     */
    fun bookDetailListUseCase(): BookDetailListUseCase

    /**
     * 性表現確認チェックユースケース.
     */
    fun checkCSAMStatusUseCase(): CheckCSAMStatusUseCase
}
