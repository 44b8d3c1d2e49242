package com.galratix.app.dmmbooks.error

/**
 * An exception that carries only an AppError for the catcher to read.
 */
class ViewerException(val appError: AppError) : Exception()
