package com.galratix.app.dmmbooks.error

/**
 * ライブラリに本が見つからない
 */
class NotFoundBookException(message: String?) : Exception(message)
