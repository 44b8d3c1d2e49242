/*
 * An exception carrying a nullable Int code, which is null when the thrower has none.
 */
package com.galratix.app.dmmbooks.error

class InternalServerErrorException(val errorCode: Int?) : Exception()
