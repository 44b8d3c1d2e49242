/*
 * Marker subtype of ShelfDataResult that adds no members of its own.
 */
package com.galratix.app.books.domain.usecase.result

interface DefaultShelfDataResult : ShelfDataResult
