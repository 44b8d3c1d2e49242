package com.galratix.app.dmmbooks.error

/**
 * ダウンロード済みファイルが見つからない
 */
class NotFoundDownloadFileException(message: String?) : Exception(message)
