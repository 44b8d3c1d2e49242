/*
 * Declares a Throwable with no message that callers can tell apart only by its type.
 */
package com.galratix.app.books.data.repository

class CatalogSearchPagingOfflineError : Throwable()
