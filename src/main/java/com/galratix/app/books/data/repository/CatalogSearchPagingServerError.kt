package com.galratix.app.books.data.repository

import com.galratix.app.dmmbooks.error.AppError

/**
 * カタログ検索ページング中の サーバーエラー
 */
class CatalogSearchPagingServerError(val appError: AppError) : Throwable()
