/*
 * Gives names to fixed string and integer values, grouped under nested objects, so callers can
 * refer to floors and categories by name.
 */
package com.galratix.app.dmmbooks.dmmapi

object ApiConstants {

    object LoveculMainFloor {
        const val GIRLS = "girls"
        const val MENS = "mens"
    }

    /**
     * Category numbers run from 1 to 10 with no gaps or repeats.
     */
    object CategoryId {
        const val A_BOOK = 1
        const val G_COMIC = 2
        const val G_NOVEL = 3
        const val G_OTHER_BOOKS = 4
        const val A_PHOTO = 5
        const val G_PHOTO = 6
        const val DOUJIN = 7
        const val A_NOVEL = 8
        const val ABL = 9
        const val ATL = 10
    }
}
