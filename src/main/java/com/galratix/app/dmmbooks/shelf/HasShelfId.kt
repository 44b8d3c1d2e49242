/*
 * Exposes the integer shelf identifier of the implementing component.
 */
package com.galratix.app.dmmbooks.shelf

interface HasShelfId {
    val shelfId: Int
}
