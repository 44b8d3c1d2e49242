/*
 * Stores a single message ID, which defaults to zero when omitted.
 */
package com.galratix.app.dmmbooks.database.entity

data class NotificationHistory (
    val messageId:Int = 0
)
