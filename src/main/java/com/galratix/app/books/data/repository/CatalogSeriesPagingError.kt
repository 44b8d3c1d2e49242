package com.galratix.app.books.data.repository

import com.galratix.app.dmmbooks.error.AppError

/**
 * シリーズ一覧ページング中の サーバーエラー
 */
class CatalogSeriesPagingError(val appError: AppError) : Throwable()
