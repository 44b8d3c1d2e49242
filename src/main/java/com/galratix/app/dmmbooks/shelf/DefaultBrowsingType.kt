/*
 * Maps stored integer orders 0 to 2 onto browsing types; valueOf(Int) scans all values and throws
 * IllegalArgumentException for any unknown order, such as 3.
 */
package com.galratix.app.dmmbooks.shelf

enum class DefaultBrowsingType(val order: Int) {
    ASK(0),
    DOWNLOAD(1),
    BROWSER(2);

    companion object {
        fun valueOf(order: Int): DefaultBrowsingType {
            for (type in values()) {
                if (type.order == order) {
                    return type
                }
            }
            throw IllegalArgumentException("order=$order")
        }
    }
}
