/*
 * Maps numeric label ids to enum entries, with UNDEFINED as the fallback for unknown ids.
 */
package com.galratix.app.books.domain.model

enum class Label(
    val id: Int,
) {
    UNDEFINED(0),
    EXCLUSIVE(1),
    PRE_RELEASE(2),
    RESERVATION(3),
    PURCHASED(4),
    RENTING(5),
    SOLD_OUT(6),
    NEW_VOLUME(7),
    NEW_VOLUME_AVAILABLE(8),
    RESERVATION_AVAILABLE(9),
    EXCLUSIVE_AVAILABLE(10),
    PRE_RELEASE_AVAILABLE(11),
    COMPLETED(12),
    HIATUS(13),
    ;

    companion object {
        /**
         * Converts through explicit cases rather than reading the id field. An id outside 1 to 13,
         * such as 0, -1 or 14, yields UNDEFINED, and any new entry needs its own case here.
         */
        fun idToLabel(id: Int): Label =
            when (id) {
                1 -> EXCLUSIVE
                2 -> PRE_RELEASE
                3 -> RESERVATION
                4 -> PURCHASED
                5 -> RENTING
                6 -> SOLD_OUT
                7 -> NEW_VOLUME
                8 -> NEW_VOLUME_AVAILABLE
                9 -> RESERVATION_AVAILABLE
                10 -> EXCLUSIVE_AVAILABLE
                11 -> PRE_RELEASE_AVAILABLE
                12 -> COMPLETED
                13 -> HIATUS
                else -> UNDEFINED
            }
    }
}
