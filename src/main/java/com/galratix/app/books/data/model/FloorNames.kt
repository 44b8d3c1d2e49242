/*
 * String values used for the four book floor categories.
 */
package com.galratix.app.books.data.model

object FloorNames {
    const val MALE_MANGA = "comic"
    const val FEMALE_MANGA = "comicf"
    const val NOVEL = "novel"
    const val OTHER_BOOKS = "otherbooks"
}
