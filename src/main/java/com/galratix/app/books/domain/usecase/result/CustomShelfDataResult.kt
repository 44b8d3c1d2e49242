/*
 * Shelf result that adds a shelf name and a locked flag.
 */
package com.galratix.app.books.domain.usecase.result

interface CustomShelfDataResult : ShelfDataResult {
  val shelfName: String
  val isLocked: Boolean
}
