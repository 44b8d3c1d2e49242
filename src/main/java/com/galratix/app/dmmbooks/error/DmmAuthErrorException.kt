package com.galratix.app.dmmbooks.error

/**
 * DMMログイン時に発生したAPIのエラーを通知する例外。
 */
class DmmAuthErrorException (val errorCode: String) : Exception()
