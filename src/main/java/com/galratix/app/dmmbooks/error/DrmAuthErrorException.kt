/*
 * An exception that carries only an AppError for the catcher to read.
 */
package com.galratix.app.dmmbooks.error

class DrmAuthErrorException(val appError: AppError) : Exception()
