/*
 * Immutable holder for one user's shelf: id, name, order and lock flag.
 */
package com.galratix.app.dmmbooks.database.entity

data class Bookshelf(
    val userId: String,
    val shelfId: Int,
    val shelfName: String,
    val shelfOrder: Int,
    val isLock: Boolean
)
