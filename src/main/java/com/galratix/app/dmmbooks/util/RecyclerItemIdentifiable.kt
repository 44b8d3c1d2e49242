/*
 * Requires items to expose a key and to redeclare equals.
 */
package com.galratix.app.dmmbooks.util

interface RecyclerItemIdentifiable<T> {

    override fun equals(other: Any?): Boolean

    val itemKey: T
}
