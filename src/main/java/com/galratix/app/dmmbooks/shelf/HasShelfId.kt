package com.galratix.app.dmmbooks.shelf

interface HasShelfId {
    fun getShelfId(): Int
}
