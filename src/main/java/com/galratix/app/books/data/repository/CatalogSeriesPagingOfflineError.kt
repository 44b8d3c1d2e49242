package com.galratix.app.books.data.repository

/**
 * シリーズ一覧ページング中の オフラインエラー
 */
class CatalogSeriesPagingOfflineError : Throwable()
